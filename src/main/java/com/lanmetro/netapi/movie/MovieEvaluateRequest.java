/*
 * Posts a rating and a comment for a movie to MovieEvaluateUrl, sending movie_id, token, the score
 * and the comment text. The raw reply element goes to onSuccess without parsing, so the caller
 * decides how to read it. Errors go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MovieEvaluateRequest extends BaseRequest {
    private OnMovieEvaluateRequestListener listener;

    public MovieEvaluateRequest(Activity mContext, String movie_id,
                                String token, String star, String comment,
                                OnMovieEvaluateRequestListener parseSuccessListener) {
        super(mContext);
        // movie_id, star and comment are written to the error log before being added; token is not
        // logged.
        Log.e("movie_id", movie_id);
        Log.e("star", star);
        Log.e("comment", comment);
        this.addParams("movie_id", movie_id);
        this.addParams("token", token);
        // The star argument is sent under the name totalScore; there is no parameter called star.
        this.addParams("totalScore", star);
        this.addParams("comment", comment);
        this.listener = parseSuccessListener;
        setUrl(GreenlandUrlManager.MovieEvaluateUrl);
    }

    @Override
    public void fail(String msg) {
        if (listener != null)
            listener.onFail(msg);
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        if (listener != null) {
            listener.onSuccess(obj);
        }
    }

    public interface OnMovieEvaluateRequestListener {
        public void onSuccess(JsonElement obj);

        public void onFail(String msg);
    }
}
