/*
 * Loads one page of repair applications for a given filterId and page and delivers them as a list
 * of MyFixInfo. The token, filterId and page are sent as parameters to the repair list URL. The
 * raw response is written to the error log before parsing, and each element of the expected JSON
 * array is mapped by Gson in array order.
 */
package com.lanmetro.netapi.user.apply.repair;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.apply.info.MyFixInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class RepairApplyRequest extends BaseRequest {
    
    private OnRepairApplyListener mListener;

    public RepairApplyRequest(Activity context, String token,String filterId, String page,
            OnRepairApplyListener listener) {
        super(context);
        addParams("token", token);
        addParams("filterId", filterId);
        addParams("page", page);
        setUrl(GreenlandUrlManager.RepaieApplyUrl);
        mListener = listener;
    }

    @Override
    protected void fail(String msg) {
        // Logs a fixed marker line before forwarding; the failure message itself is not logged
        // here.
        Log.e("****", "^^^^^^^^^^^^^^^^");
        if(mListener != null){
            mListener.onFail(msg);
        }
    }

    @Override
    protected void resultToInfos(JsonElement obj) {
        Log.e("****", ""+obj.toString());
        // Only an array reaches the listener; an object or primitive result calls neither
        // onSuccess nor onFail.
        if(obj.isJsonArray()){
            //成功
            ArrayList<MyFixInfo> infos = new ArrayList<MyFixInfo>();
            JsonArray arr = obj.getAsJsonArray();
            // Each element is mapped on its own, so an empty array gives an empty list that is
            // still delivered to onSuccess.
            for(int i=0,len=arr.size();i<len;i++){
                JsonElement jobj = arr.get(i);
                infos.add(new Gson().fromJson(jobj, MyFixInfo.class));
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
    
    public interface OnRepairApplyListener{
        public void onSuccess(ArrayList<MyFixInfo> infos);
        public void onFail(String msg);
    }

}
