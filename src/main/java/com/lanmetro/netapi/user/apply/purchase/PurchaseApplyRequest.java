/*
 * Loads one page of the user's purchase applications, narrowed by filterId, and delivers them to a
 * listener as a list. The token, filterId and page are sent as parameters to the purchase list
 * URL. The response is expected to be a JSON array, and Gson maps each element to a
 * MyPurchaseInfo, keeping the array's order in the list.
 */
package com.lanmetro.netapi.user.apply.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.apply.info.MyPurchaseInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class PurchaseApplyRequest extends BaseRequest {
    private OnPurchaseApplyListener mListener;
    public PurchaseApplyRequest(Activity context, String token,String filterId,String page,
            OnPurchaseApplyListener l) {
        super(context);
        addParams("token", token);
        addParams("filterId", filterId);
        addParams("page", page);
        
        setUrl(GreenlandUrlManager.PurchaseApplyUrl);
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
        // Only an array payload reaches onSuccess; an object or primitive result calls neither
        // onSuccess nor onFail.
        if(obj.isJsonArray()){
            ArrayList<MyPurchaseInfo> infos = new ArrayList<MyPurchaseInfo>();
            JsonArray arr = obj.getAsJsonArray();
            // The size is read once before looping, and an empty array still yields an empty list
            // that is passed to onSuccess.
            for(int i=0,len=arr.size();i<len;i++){
                JsonElement jobj = arr.get(i);
                infos.add(new Gson().fromJson(jobj, MyPurchaseInfo.class));
            }
            if(mListener != null){
                mListener.onSuccess(infos);
            }
        }
    }
    
    private void setHttpParams(String token,String page){
        addParams("token", token);
        addParams("page", page);
    }
    public interface OnPurchaseApplyListener{
        public void onSuccess(ArrayList<MyPurchaseInfo> infos);
        public void onFail(String msg);
    }
}
