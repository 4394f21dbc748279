/*
 * Fetches one record by appending its id to LostDetailUrl, with no parameters added. Gson maps the
 * reply into a LostDetailInfo, which is then passed to the listener; error messages go to onFail.
 */
package com.lanmetro.netapi.lost;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.lost.info.LostDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class LostDetailRequest extends BaseRequest {
    private OnLostDetailRequestResultListener listener;

    public LostDetailRequest(Activity mContext, String id,
                             OnLostDetailRequestResultListener parseSuccessListener) {
        super(mContext);
        this.listener = parseSuccessListener;
        // This is plain concatenation: id "42" yields the base URL followed by 42, a null id
        // appends the text null, and nothing is escaped.
        setUrl(GreenlandUrlManager.LostDetailUrl + id);
    }

    @Override
    public void fail(String msg) {
        if (listener != null)
            listener.onFail(msg);
    }

    /**
     * A new Gson instance is built for each reply; reply fields that LostDetailInfo does not
     * declare are ignored.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        Gson gson = new Gson();
        LostDetailInfo info = gson.fromJson(obj, LostDetailInfo.class);
        if (listener != null) {
            listener.onSuccess(info);
        }
    }

    public interface OnLostDetailRequestResultListener {
        public void onSuccess(LostDetailInfo info);

        public void onFail(String msg);
    }
}
