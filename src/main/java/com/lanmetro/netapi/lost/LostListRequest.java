/*
 * Loads one page of the list at LostListUrl, sending the page text as the only parameter. Gson
 * turns the reply into a LostRequestInfo and hands it to onSuccess, and errors go to onFail.
 */
package com.lanmetro.netapi.lost;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.lost.info.LostRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class LostListRequest extends BaseRequest {
    private OnLostListRequestResultListener listener;

    public LostListRequest(Activity mContext, String page,
                           OnLostListRequestResultListener parseSuccessListener) {
        super(mContext);
        setData(page);
        this.listener = parseSuccessListener;
        setUrl(GreenlandUrlManager.LostListUrl);
    }

    @Override
    public void fail(String msg) {
        if (listener != null)
            listener.onFail(msg);
    }

    /**
     * Gson ignores reply fields that LostRequestInfo lacks and leaves the missing ones at their
     * Java defaults.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        Gson gson = new Gson();
        LostRequestInfo info = gson.fromJson(obj, LostRequestInfo.class);
        if (listener != null) {
            listener.onSuccess(info);
        }
    }

    /**
     * page is sent exactly as the caller formats it; there is no parsing or range check here.
     */
    private void setData(String page) {
        addParams("page", page);
    }

    public interface OnLostListRequestResultListener {
        public void onSuccess(LostRequestInfo info);

        public void onFail(String msg);
    }
}
