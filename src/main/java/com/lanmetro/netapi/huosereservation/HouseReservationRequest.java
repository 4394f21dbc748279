/*
 * Sends a house reservation. The constructor points the request at HouseReservationUrl and copies
 * every HouseInfo field into a parameter of the same name. A reply reaches resultToInfos, which
 * ignores its content and only calls onSuccess. An error message reaches fail and is forwarded to
 * onFail.
 */
package com.lanmetro.netapi.huosereservation;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HouseReservationRequest extends BaseRequest {
    private OnHouseReservationRequestListener mListener;

    public HouseReservationRequest(Activity mContext, HouseInfo info, OnHouseReservationRequestListener listener) {
        super(mContext);
        mListener = listener;
        setUrl(GreenlandUrlManager.HouseReservationUrl);
        setData(info);
    }

    /**
     * info must be non-null because each field is read directly from it; a null field is handed to
     * addParams as it is.
     */
    private void setData(HouseInfo info) {
        addParams("checkNumber", info.checkNumber);
        addParams("date", info.date);
        addParams("licence", info.licence);
        addParams("name", info.name);
        addParams("sex", info.sex);
        addParams("tel", info.tel);
        addParams("park", info.park);
    }

    @Override
    public void fail(String msg) {
        if (mListener != null)
            mListener.onFail(msg);
    }

    /**
     * The reply body is discarded, so callers learn only that the call succeeded, never what the
     * server returned.
     */
    @Override
    public void resultToInfos(JsonElement obj) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    public interface OnHouseReservationRequestListener {
        public void onSuccess();

        public void onFail(String msg);
    }
}
