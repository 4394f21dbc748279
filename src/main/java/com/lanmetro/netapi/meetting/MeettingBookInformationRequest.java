/*
 * Gathers eight values into parameters for MeettingBookUrl: id, date, start and end time, token,
 * name, user and tel. fail forwards server errors to onFail. resultToInfos reads the whole reply
 * as one string and hands it to onSuccess. A null listener silences both paths.
 */
package com.lanmetro.netapi.meetting;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * Books a meeting slot and hands the order number in the server reply to the listener.
 */
public class MeettingBookInformationRequest extends BaseRequest {
    private OnMeettingBookiListenr mListener;

    public MeettingBookInformationRequest(Activity mContext, String id, String date,
                                          String start_time, String end_time, String token,
                                          String name, String user, String tel,
                                          OnMeettingBookiListenr listener) {
        super(mContext);
        mListener = listener;
        setData(id, date, start_time, end_time, token, name, user, tel);
        setUrl(GreenlandUrlManager.MeettingBookUrl);
    }

    /**
     * Each argument is sent under its own name; the order of the addParams calls differs from the
     * argument order but changes no name-to-value pairing.
     */
    private void setData(String id, String date, String start_time,
                         String end_time, String token, String name,
                         String user, String tel) {
        addParams("date", date);
        addParams("id", id);
        addParams("token", token);
        addParams("start_time", start_time);
        addParams("end_time", end_time);
        addParams("name", name);
        addParams("user", user);
        addParams("tel", tel);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null)
            mListener.onFail(msg);
    }

    /**
     * getAsString works on a JSON primitive, so a number reply 1001 becomes "1001". A JSON object
     * or JSON null reply makes Gson throw before the listener is reached.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        // The reply is the order number, a JSON string.
        if (mListener != null)
            mListener.onSuccess(obj.getAsString());
    }

    /**
     * Both callbacks carry a String: the error text in onFail and the reply text in onSuccess.
     */
    public interface OnMeettingBookiListenr {
        public void onFail(String msg);

        public void onSuccess(String msg);
    }
}
