/*
 * Loads one page of comments for a movie from MovieEvaluateListUrl, with movie_id, filterId and
 * page as parameters. The reply is logged at error level and mapped to MovieCommentRequestInfo by
 * Gson. The result goes to onSuccess, while error messages go to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.movie.info.MovieCommentRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MovieEvaluateListRequest extends BaseRequest {

    private OnMovieCommentListResultListener mListener;

    /**
     * filterId and page are passed straight through; this class puts no limit on which values are
     * asked for.
     */
    public MovieEvaluateListRequest(Activity mContext, String movie_id,
                                    String filterId, String page, OnMovieCommentListResultListener listener) {
        super(mContext);
        mListener = listener;
        this.addParams("movie_id", movie_id);
        this.addParams("filterId", filterId);
        this.addParams("page", page);
        this.setUrl(GreenlandUrlManager.MovieEvaluateListUrl);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    /**
     * Nothing here checks the reply's shape; Gson throws JsonSyntaxException if the element does
     * not fit MovieCommentRequestInfo.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        Log.e("", obj.toString());
        Gson gson = new Gson();
        MovieCommentRequestInfo infos = gson.fromJson(obj,
                MovieCommentRequestInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }

    }

    public interface OnMovieCommentListResultListener {
        public void onSuccess(MovieCommentRequestInfo info);

        public void onFail(String msg);
    }
}
