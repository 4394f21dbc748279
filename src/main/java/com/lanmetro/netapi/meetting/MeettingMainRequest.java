/*
 * Loads one page of entries for a date from MeettingMainlUrl, with date and page as parameters.
 * Gson maps the reply into MeettingRequestInfo for onSuccess, and errors go to onFail. The date is
 * also written to the error log under the tag date when the request is built.
 */
package com.lanmetro.netapi.meetting;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.meetting.info.MeettingRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MeettingMainRequest extends BaseRequest {
    private OnMeettingMainListener mListener;

    public MeettingMainRequest(Activity mContext, String date, int page,
                               OnMeettingMainListener listener) {
        super(mContext);
        mListener = listener;
        Log.e("date", date);
        setData(date, page);
        setUrl(GreenlandUrlManager.MeettingMainlUrl);
    }

    private void setData(String date, int page) {
        addParams("date", date);
        // The int page becomes its decimal text, so 3 is sent as "3" and -1 as "-1"; no range
        // check is made.
        addParams("page", page + "");
    }

    @Override
    public void fail(String msg) {
        if (mListener != null) {
            mListener.onFail(msg);
        }
    }

    @Override
    public void resultToInfos(JsonElement obj) {
        Gson gson = new Gson();
        MeettingRequestInfo infos = gson.fromJson(obj, MeettingRequestInfo.class);
        if (mListener != null) {
            mListener.onSuccess(infos);
        }
    }

    public interface OnMeettingMainListener {
        public void onFail(String msg);

        public void onSuccess(MeettingRequestInfo infos);
    }
}
