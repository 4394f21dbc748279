/*
 * Loads one page of movies of a given type from MovieHotMovieUrl, sending page and type as
 * parameters. The reply is logged through MyUtil.logD and mapped to MovieRequestInfo by Gson for
 * onSuccess. Failure messages go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.MovieRequestInfo;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotmovieRequest extends BaseRequest {
    private OnHotRequestResultListener mListener;

    public HotmovieRequest(Activity mContext, String page, String type,
                           OnHotRequestResultListener listener) {
        super(mContext);
        // Both values are sent as given; which type strings are accepted is decided by the server,
        // not here.
        addParams("page", page);
        addParams("type", type);
        setUrl(GreenlandUrlManager.MovieHotMovieUrl);
        this.mListener = listener;

    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    /**
     * A reply that does not fit MovieRequestInfo makes Gson throw before the listener is called.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        MyUtil.logD(obj.toString());
        Gson gson = new Gson();
        MovieRequestInfo infos = gson.fromJson(obj, MovieRequestInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnHotRequestResultListener {
        public void onSuccess(MovieRequestInfo info);

        public void onFail(String msg);
    }
}
