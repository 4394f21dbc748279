/*
 * Fetches one cinema's details by appending its id to MovieCinemaDetailUrl, with no parameters
 * added. The raw reply is logged at error level under the tag obj. Gson then maps it into
 * CimemaDetailInfo for onSuccess, and error messages go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.CimemaDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CinemaDetailRequest extends BaseRequest {
    private OnCinemaDetailRequestResultListener mListener;

    public CinemaDetailRequest(Activity mContext, String cinema_id,
                               OnCinemaDetailRequestResultListener listener) {
        super(mContext);
        // cinema_id "5" gives the base URL followed by 5; the id is not escaped, so it must
        // already be valid inside a URL.
        setUrl(GreenlandUrlManager.MovieCinemaDetailUrl + cinema_id);
        this.mListener = listener;
    }

    @Override
    public void fail(String msg) {

        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        Log.e("obj", obj.toString());
        Gson gson = new Gson();
        CimemaDetailInfo infos = gson.fromJson(obj, CimemaDetailInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnCinemaDetailRequestResultListener {
        public void onSuccess(CimemaDetailInfo info);

        public void onFail(String msg);
    }
}
