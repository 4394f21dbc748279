/*
 * Cancels one visitor application by posting the token and its id to the visitor cancel URL and
 * tells a listener the outcome. The response content is not read: any element handed to
 * resultToInfos means onSuccess, and a failure message is forwarded to onFail.
 */
package com.lanmetro.netapi.user.apply.visitor;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CancleVisitorApplyRequest extends BaseRequest {

    /**
     * May be null; each callback checks it before calling.
     */
    private OnCancleVisitorApplyListener mListener;
    public CancleVisitorApplyRequest(Activity context, String token,String id,
            OnCancleVisitorApplyListener l) {
        super(context);
        addParams("token", token);
        addParams("id",id);
        setUrl(GreenlandUrlManager.CancleVisitorApplyUrl);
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
    public interface OnCancleVisitorApplyListener{
        public void onSuccess();
        public void onFail(String msg);
    }
}
