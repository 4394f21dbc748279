/*
 * Fetches the details of one visitor application and passes them to a listener as a
 * MyVisitorDetailInfo. The token is sent as a parameter, while the id is concatenated onto the
 * detail URL constant with no separator added here. Gson maps the response element onto that class
 * by field name, and failures reach onFail as a message.
 */
package com.lanmetro.netapi.user.apply.visitor;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.apply.info.MyVisitorDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class VisitorApplyDetailRequest extends BaseRequest {
    private OnVisitorApplyDetailListener mListener;
    public VisitorApplyDetailRequest(Activity context, String token,String id,
            OnVisitorApplyDetailListener l) {
        super(context);
        addParams("token", token);
        setUrl(GreenlandUrlManager.VisitorApplyDetailUrl+id);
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
        // A new Gson instance is built for each response; the whole element becomes one object,
        // with no check of its shape first.
        MyVisitorDetailInfo info = new Gson().fromJson(obj, MyVisitorDetailInfo.class);
        if(mListener != null){
            mListener.onSuccess(info);
        }
    }
    public interface OnVisitorApplyDetailListener{
        public void onSuccess(MyVisitorDetailInfo info);
        public void onFail(String msg);
    }
}
