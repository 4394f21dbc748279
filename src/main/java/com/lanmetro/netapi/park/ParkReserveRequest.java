/*
 * Submits a park reservation built from a ParkReserveInfo by copying its seven fields into request
 * parameters of the same names. The reply is read by hand with org.json rather than Gson. Only
 * "message" and "status" are taken into a ParkResultInfo for the listener.
 */
package com.lanmetro.netapi.park;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.park.info.ParkReserveInfo;
import com.lanmetro.app.park.info.ParkResultInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkReserveRequest extends BaseRequest {

  private onParkReserveListener mListener;

  public ParkReserveRequest(Activity mContext, ParkReserveInfo mInfo, onParkReserveListener mListener) {
    super(mContext);
    this.mListener = mListener;
    setUrl(GreenlandUrlManager.ParkReserveUrl);
    // setParams reads mInfo's fields directly, so a null mInfo throws a NullPointerException
    // during construction.
    setParams(mInfo);
  }

  private void setParams(ParkReserveInfo mInfo) {
    addParams("phone", mInfo.phone);
    addParams("id", mInfo.id);
    addParams("order_date", mInfo.order_date);
    addParams("order_name", mInfo.order_name);
    addParams("am_pm", mInfo.am_pm);
    addParams("token", mInfo.token);
    addParams("name", mInfo.name);
  }

  @Override
  public void fail(String msg) {
    if (mListener != null) {
      mListener.onFail(msg);
    }
  }

  @Override
  public void resultToInfos(JsonElement obj) {
    ParkResultInfo infos = new ParkResultInfo();
    try {
      // The Gson tree is turned back into text so that org.json can parse it. getString throws if
      // either key is missing.
      JSONObject json = new JSONObject(obj.toString());
      infos.message = json.getString("message");
      infos.status = json.getString("status");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (mListener != null) {
      mListener.onSuccess(infos);
    }
  }

  public interface onParkReserveListener {
    public void onSuccess(ParkResultInfo infos);

    public void onFail(String msg);
  }
}
