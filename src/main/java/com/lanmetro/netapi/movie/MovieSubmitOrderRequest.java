/*
 * Submits an order to MovieTicketordersubmitUrl with seven parameters: need_title, token,
 * ex_form_id, amount, price, total_price and phone. The reply is passed to onSuccess as a raw
 * JsonElement with no parsing, and errors go to onFail. A null listener drops both outcomes.
 */
package com.lanmetro.netapi.movie;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MovieSubmitOrderRequest extends BaseRequest {
    private MovieSubmitOrderResultListener mListener;

    public MovieSubmitOrderRequest(Activity mContext, String need_title,
                                   String token, String ex_form_id, String amount,
                                   String price, String total_price, String phone,
                                   MovieSubmitOrderResultListener listener) {
        super(mContext);
        this.setUrl(GreenlandUrlManager.MovieTicketordersubmitUrl);
        this.mListener = listener;
        this.addParams("need_title", need_title);
        this.addParams("token", token);
        this.addParams("ex_form_id", ex_form_id);
        // All seven values are strings passed through untouched, so the caller chooses number
        // formatting, such as "35.00" against "35", and derives total_price itself.
        this.addParams("amount", amount);
        this.addParams("price", price);
        this.addParams("total_price", total_price);
        this.addParams("phone", phone);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    /**
     * Handing over the unparsed element leaves every check on the reply's shape to the listener.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        if (mListener != null) {
            mListener.onSuccess(obj);
        }
    }

    public interface MovieSubmitOrderResultListener {
        public void onSuccess(JsonElement obj);

        public void onFail(String msg);
    }
}
