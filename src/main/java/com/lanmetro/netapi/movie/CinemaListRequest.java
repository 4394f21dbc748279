/*
 * Loads one page of the list at MovieCinemaListUrl, with page as the single parameter. The reply
 * is written out through MyUtil.logD and mapped to CinemaRequestInfo by Gson. The result goes to
 * onSuccess, while failures go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.CinemaRequestInfo;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CinemaListRequest extends BaseRequest {
    private OnCinemaListRequestResultListener mListener;

    public CinemaListRequest(Activity mContext, String page,
                             OnCinemaListRequestResultListener listener) {
        super(mContext);
        // The page string goes through unchecked, so the caller decides its form.
        addParams("page", page);
        setUrl(GreenlandUrlManager.MovieCinemaListUrl);
        this.mListener = listener;
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    /**
     * Gson ignores reply fields that CinemaRequestInfo does not declare and leaves missing ones at
     * their defaults.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        MyUtil.logD(obj.toString());
        Gson gson = new Gson();
        CinemaRequestInfo infos = gson.fromJson(obj, CinemaRequestInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnCinemaListRequestResultListener {
        public void onSuccess(CinemaRequestInfo info);

        public void onFail(String msg);
    }
}
