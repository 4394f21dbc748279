/*
 * Fetches one repair application's details and delivers them as a RepairDetailApplyRequestInfo.
 * The constructor adds the token through setHttpParams and appends the id directly to the detail
 * URL constant. Gson maps the response element onto that class by field name, so the info class's
 * fields must match the JSON keys, and errors reach onFail as a message.
 */
package com.lanmetro.netapi.user.apply.repair;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class RepairDetailApplyRequest extends BaseRequest{

    private OnRepairDetailApplyListener mListener;
    public RepairDetailApplyRequest(Activity context, String token, String id,
            OnRepairDetailApplyListener l) {
        super(context);
        setHttpParams(token);
        setUrl(GreenlandUrlManager.RepaieApplyDetailUrl+id);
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
        RepairDetailApplyRequestInfo info = new Gson().fromJson(obj,RepairDetailApplyRequestInfo.class);
        if(mListener != null){
            mListener.onSuccess(info);
        }
    }
    
    /**
     * The token is the only parameter; the id is carried in the URL path instead.
     */
    private void setHttpParams(String token){
        addParams("token", token);
    }
    
    public interface OnRepairDetailApplyListener{
        public void onSuccess(RepairDetailApplyRequestInfo info);
        public void onFail(String msg);
    }

}
