/*
 * Fetches a ticket's details by sending ticketId and cinema_id to MovieTicketDetialUrl. The reply
 * is not parsed: the raw JsonElement goes to onSuccess, and an error message goes to onFail.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class TicketDetailRequest extends BaseRequest {
    private OnMovieDetailResultListener mListener;

    public TicketDetailRequest(Activity mContext, String ticketId,
                               String cinemaId, OnMovieDetailResultListener listener) {
        super(mContext);
        this.setUrl(GreenlandUrlManager.MovieTicketDetialUrl);
        this.mListener = listener;
        this.addParams("ticketId", ticketId);
        this.addParams("cinema_id", cinemaId);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        if (mListener != null) {
            mListener.onSuccess(obj);
        }
    }

    /**
     * This listener has the same simple name as the one in MovieDetailRequest but takes a raw
     * JsonElement, so the two are not interchangeable.
     */
    public interface OnMovieDetailResultListener {
        public void onSuccess(JsonElement obj);

        public void onFail(String msg);
    }
}
