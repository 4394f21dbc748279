/*
 * Requests one page of the park list. The int page is turned into a decimal string, so page 3
 * becomes "3", and is sent as "page" to ParkMainUrl. The response is parsed by Gson into
 * ParkRequestInfo and passed to the listener if one was given.
 */
package com.lanmetro.netapi.park;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.park.info.ParkRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ParkMainRequest extends BaseRequest {

  private onParkMainListener mListener;

  public ParkMainRequest(Activity context, int page, onParkMainListener listener) {
    super(context);
    setUrl(GreenlandUrlManager.ParkMainUrl);
    addParams("page", Integer.toString(page));
    mListener = listener;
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
    ParkRequestInfo infos = gson.fromJson(obj, ParkRequestInfo.class);
    if (mListener != null) {
      mListener.onSuccess(infos);
    }
  }

  /**
   * Callers implement both callbacks to get either the parsed list info or the error text.
   */
  public interface onParkMainListener {
    public void onSuccess(ParkRequestInfo info);

    public void onFail(String msg);
  }

}
