/*
 * Asks for a verification code for the phone number, which is sent as "tel" to GetCheckNumberUrl.
 * The code itself is not returned: onSuccess takes no arguments, and the reply body is discarded.
 */
package com.lanmetro.netapi.personcenter.findpsw;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 找回密码获取验证码请求
 *
 */
public class GetCheckNumberRequest extends BaseRequest {

	private OnGetCheckNumberListener listener;

	public GetCheckNumberRequest(Activity mContext, String tel,
			OnGetCheckNumberListener listener) {
		super(mContext);
		this.listener = listener;
		setUrl(GreenlandUrlManager.GetCheckNumberUrl);
		setParams(tel);
	}

	private void setParams(String tel) {
		// The number is sent as given, without trimming or format checks.
		addParams("tel", tel);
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
			listener.onSuccess();
		}
	}

	public interface OnGetCheckNumberListener {
		public void onSuccess();

		public void onFail(String msg);
	}
}
