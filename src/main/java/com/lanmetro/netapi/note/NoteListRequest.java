/*
 * Fetches one page of notices. The constructor stores the listener, sends the page number as
 * "page" and sets the notice-list URL through the inherited helpers. The two overridden hooks pass
 * either a failure message or a Gson-parsed NotifyRequestInfo to the listener, and do nothing when
 * the listener is null.
 */
package com.lanmetro.netapi.note;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.notify.info.NotifyRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class NoteListRequest extends BaseRequest {

  private OnNoteListRequestResultListener listener;

  public NoteListRequest(Activity mContext, String pageNum, OnNoteListRequestResultListener listener) {
    super(mContext);
    this.listener = listener;
    setData(pageNum);
    setUrl(GreenlandUrlManager.NoteListUrl);
  }

  @Override
  public void fail(String msg) {
    if (listener != null) {
      listener.onFail(msg);
    }
  }

  @Override
  public void resultToInfos(JsonElement obj) {
    Gson gson = new Gson();
    // The parsed object is forwarded as Gson returns it, with no null check.
    NotifyRequestInfo infos = gson.fromJson(obj, NotifyRequestInfo.class);
    if (listener != null) {
      listener.onSuccess(infos);
    }
  }

  private void setData(String pageNum) {
    addParams("page", pageNum);
  }

  public interface OnNoteListRequestResultListener {
    public void onSuccess(NotifyRequestInfo infos);

    public void onFail(String msg);
  }

}
