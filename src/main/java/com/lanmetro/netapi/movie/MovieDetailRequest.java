/*
 * Fetches one movie's details from MovieMovieDetailUrl, sending the id as movie_id and the title
 * argument as need_title. The reply is logged at error level and mapped to MovieDetailInfo by
 * Gson. The result goes to onSuccess, and errors go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.MovieDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MovieDetailRequest extends BaseRequest {
    private OnMovieDetailResultListener mListener;

    /**
     * Note the argument order: title comes before id, and title is sent under the name need_title,
     * not title.
     */
    public MovieDetailRequest(Activity mContext, String title, String id,
                              OnMovieDetailResultListener listener) {
        super(mContext);
        this.setUrl(GreenlandUrlManager.MovieMovieDetailUrl);
        this.mListener = listener;
        this.addParams("need_title", title);
        this.addParams("movie_id", id);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    /**
     * The new Gson instance uses default settings, so field names must match the reply keys
     * exactly.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        Log.e("", obj.toString());
        Gson gson = new Gson();
        MovieDetailInfo infos = gson.fromJson(obj, MovieDetailInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnMovieDetailResultListener {
        public void onSuccess(MovieDetailInfo info);

        public void onFail(String msg);
    }
}
