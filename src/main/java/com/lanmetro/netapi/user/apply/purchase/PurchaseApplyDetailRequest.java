/*
 * Fetches the details of one purchase application and hands them to a listener as a
 * MyPurchaseDetailInfo. The token goes out as a parameter while the id travels in the URL itself;
 * Gson maps the response element onto that class by matching field names to JSON keys, and errors
 * reach onFail as a message.
 */
package com.lanmetro.netapi.user.apply.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.apply.info.MyPurchaseDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class PurchaseApplyDetailRequest extends BaseRequest {
    private OnPurchaseApplyDetailListener mListener;
    public PurchaseApplyDetailRequest(Activity context, String token,String id,
            OnPurchaseApplyDetailListener l) {
        super(context);
        addParams("token", token);
        // The id is concatenated straight onto the URL constant with no separator added here, and
        // a null id would append the text "null".
        setUrl(GreenlandUrlManager.PurchaseApplyDetailUrl+id);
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
        MyPurchaseDetailInfo info = new Gson().fromJson(obj, MyPurchaseDetailInfo.class);
        if(mListener != null){
            mListener.onSuccess(info);
        }
    }
    
    public interface OnPurchaseApplyDetailListener{
        public void onSuccess(MyPurchaseDetailInfo info);
        public void onFail(String msg);
    }
}
