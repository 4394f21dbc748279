/*
 * Fetches the unfinished items for a token and hands the response element, unparsed, to a
 * listener.
 */
package com.lanmetro.netapi.user.userInfo;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class UserUnFinishedRequest extends BaseRequest {

	private OnUserUnFinishedRequestListener listener;

	public UserUnFinishedRequest(Activity mContext,String token,OnUserUnFinishedRequestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		this.setUrl(GreenlandUrlManager.MyUnfinishedInfo);
	}

	public interface OnUserUnFinishedRequestListener {
		public void onFail(String msg);

		public void onSuccess(JsonElement info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if (listener != null) {
			// The JsonElement is passed on as is, so the listener does its own parsing and must
			// cope with a JSON null or any other shape.
			listener.onSuccess(obj);
		}
	}

}
