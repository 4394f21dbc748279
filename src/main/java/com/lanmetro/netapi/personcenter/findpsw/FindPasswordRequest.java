/*
 * Calls FindPasswordUrl without adding any parameters and reports the outcome to the listener. On
 * success the listener always receives an empty string, because the response body is not read.
 */
package com.lanmetro.netapi.personcenter.findpsw;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 个人中心-找回密码请求
 *
 */
public class FindPasswordRequest extends BaseRequest {

	private OnFindPswRequestListener listener;

	public FindPasswordRequest(Activity mContext,
			OnFindPswRequestListener listener) {
		super(mContext);
		this.listener = listener;
		setUrl(GreenlandUrlManager.FindPasswordUrl);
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
			// The empty string is fixed, so callers get no data from the reply through this
			// callback.
			listener.onSuccess("");
		}
	}

	public interface OnFindPswRequestListener {
		public void onSuccess(String str);

		public void onFail(String msg);
	}
}
