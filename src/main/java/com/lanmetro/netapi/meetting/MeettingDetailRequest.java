/*
 * Fetches the details of one item for a date. The id is used twice: it is appended to
 * MeettingDetailUrl and also sent as a parameter beside date. The reply must be a JSON object,
 * which Gson maps into MeetingDetailInfo for onSuccess; errors go to onFail.
 */
package com.lanmetro.netapi.meetting;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.app.meetting.info.MeetingDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MeettingDetailRequest extends BaseRequest {
    private OnMeettingDetaiListenr mListener;

    public MeettingDetailRequest(Activity mContext, String id, String date,
                                 OnMeettingDetaiListenr listener) {
        super(mContext);
        mListener = listener;
        setData(id, date);
        // For id "12" the URL ends in 12 and the id parameter is also "12"; a null id appends the
        // text null.
        setUrl(GreenlandUrlManager.MeettingDetailUrl + id);
    }

    private void setData(String id, String date) {
        addParams("date", date);
        addParams("id", id);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        // getAsJsonObject throws IllegalStateException for an array or primitive reply, so such a
        // reply never reaches the listener.
        JsonObject object = obj.getAsJsonObject();
        Gson gson = new Gson();
        MeetingDetailInfo infos = gson.fromJson(object,
                MeetingDetailInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnMeettingDetaiListenr {
        public void onFail(String msg);

        public void onSuccess(MeetingDetailInfo infos);
    }
}
