/*
 * Loads showings for one movie at one cinema from MovieMoviePlayUrl, sending movie_id, cinema_id,
 * need_title and a fixed page value. The reply is logged at error level and mapped to
 * SessionRequestInfo by Gson. The result goes to onSuccess, and failures go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.SessionRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class SessionRequest extends BaseRequest {
    private OnSessionRequestResultListener mListener;

    /**
     * The arguments come in the order movieId, title, cinema_id, which differs from the order the
     * parameters are added in; only the names matter for the pairing.
     */
    public SessionRequest(Activity mContext, String movieId, String title,
                          String cinema_id, OnSessionRequestResultListener listener) {
        super(mContext);
        addParams("movie_id", movieId);
        addParams("cinema_id", cinema_id);
        // page is always "7", whatever the caller wants; no constructor argument controls it.
        addParams("page", "7");
        addParams("need_title", title);
        this.setUrl(GreenlandUrlManager.MovieMoviePlayUrl);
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
        SessionRequestInfo infos = gson.fromJson(obj, SessionRequestInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnSessionRequestResultListener {
        public void onSuccess(SessionRequestInfo info);

        public void onFail(String msg);
    }
}
