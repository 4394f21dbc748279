/*
 * Cancels one purchase application by posting the token and the application's id to the purchase
 * cancel URL, then reports the outcome through a listener. The response content is never read: any
 * element handed to resultToInfos counts as success, and a failure passes only its message to
 * onFail.
 */
package com.lanmetro.netapi.user.apply.purchase;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CanclePurchaseApplyRequest extends BaseRequest {

    /**
     * May be null; both callbacks check it first, so a request built without a listener still runs
     * but reports nothing.
     */
    private OnCanclePurchaseApplyListener mListener;
    public CanclePurchaseApplyRequest(Activity context, String token,String id,
            OnCanclePurchaseApplyListener l) {
        super(context);
        addParams("token", token);
        addParams("id",id);
        setUrl(GreenlandUrlManager.CanclePurchaseApplyUrl);
        mListener = l;
    }
    @Override
    protected void fail(String msg) {
        if(mListener != null){
            mListener.onFail(msg);
        }
    }

    @Override
    protected void resultToInfos(JsonElement obj) {
        if(mListener != null){
            mListener.onSuccess();
        }
    }
    public interface OnCanclePurchaseApplyListener{
        public void onSuccess();
        public void onFail(String msg);
    }

}
