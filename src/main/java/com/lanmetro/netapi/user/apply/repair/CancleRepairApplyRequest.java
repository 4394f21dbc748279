/*
 * Cancels one repair application by posting the token and its id to the repair cancel URL.
 * Whatever element the response carries is ignored, so reaching resultToInfos is reported as a
 * bare onSuccess, while a failure passes its message to onFail.
 */
package com.lanmetro.netapi.user.apply.repair;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CancleRepairApplyRequest extends BaseRequest {
    /**
     * May be null; each callback is guarded by a null check.
     */
    private OnCancleRepairApplyListener mListener;
    public CancleRepairApplyRequest(Activity context, String token,String id,
            OnCancleRepairApplyListener l) {
        super(context);
        addParams("token", token);
        addParams("id",id);
        setUrl(GreenlandUrlManager.CancleRepairseApplyUrl);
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

    public interface OnCancleRepairApplyListener{
        public void onSuccess();
        public void onFail(String msg);
    }
}
