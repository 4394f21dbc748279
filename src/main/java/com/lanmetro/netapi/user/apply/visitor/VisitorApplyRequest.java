/*
 * Requests one page of visitor applications, narrowed by filterId, and returns them through a
 * listener. The token, filterId and page are sent as parameters to the visitor list URL. The raw
 * response is logged at error level, then parsed as a single VisitorRequestInfo object rather than
 * walked as an array of items.
 */
package com.lanmetro.netapi.user.apply.visitor;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.apply.info.VisitorRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class VisitorApplyRequest extends BaseRequest {

    private OnVisitorApplyListener mListener;

    public VisitorApplyRequest(Activity context, String token, String filterId, String page,
            OnVisitorApplyListener l) {
        super(context);
        addParams("token", token);
        addParams("filterId", filterId);
        addParams("page", page);
        setUrl(GreenlandUrlManager.VisitorApplyUrl);
        mListener = l;
    }

    @Override
    protected void fail(String msg) {
        // Logs a fixed marker under an empty tag before forwarding the message.
        Log.e("", "**********************");
        if(mListener != null){
            mListener.onFail(msg);
        }
    }

    @Override
    protected void resultToInfos(JsonElement obj) {
        Log.e("%%%%%%%%%%%%%%%", obj.toString());
        Gson gson = new Gson();
        // Unlike the purchase and repair lists, there is no array check: whatever Gson returns for
        // the element is passed straight to onSuccess.
        VisitorRequestInfo infos = gson.fromJson(obj,VisitorRequestInfo.class);
        if(mListener != null){
            mListener.onSuccess(infos);
        }

    }
    
    private void setHttpParams(String token,String page){
        addParams("token", token);
        addParams("page", page);
    }
    public interface OnVisitorApplyListener{
        public void onSuccess(VisitorRequestInfo infos);
        public void onFail(String msg);
    }
    
}
