/*
 * Asks the server, at HouseMessengeUrl, to act on one phone number, sent as the single parameter
 * tel. Success carries no data: the reply is dropped and only onSuccess fires, while errors reach
 * onFail with their message.
 */
package com.lanmetro.netapi.huosereservation;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class SendMessengeRequest extends BaseRequest {
    private OnHouseMessengeRequestListener mListener;

    public SendMessengeRequest(Activity mContext, String tel, OnHouseMessengeRequestListener listener) {
        super(mContext);
        mListener = listener;
        setUrl(GreenlandUrlManager.HouseMessengeUrl);
        setData(tel);
    }

    private void setData(String tel) {
        addParams("tel", tel);
    }

    /**
     * If the listener is null, both outcomes are dropped silently and no callback fires.
     */
    @Override
    public void fail(String msg) {
        if (mListener != null)
            mListener.onFail(msg);
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    public interface OnHouseMessengeRequestListener {
        public void onSuccess();

        public void onFail(String msg);
    }
}
