/*
 * Resets a password by sending the user name, new password, phone, check number and session id to
 * PasswordResetUrl. Only success or a failure message goes back to the listener, because the reply
 * body is not read.
 */
package com.lanmetro.netapi.personcenter.findpsw;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 改密请求
 *
 */
public class PasswordResetRequest extends BaseRequest {

	private OnPasswordResetListener listener;

	public PasswordResetRequest(Activity mContext, String name, String password,
			String tel, String checkNumber, String sessionId,
			OnPasswordResetListener listener) {
		super(mContext);
		this.listener = listener;
		setUrl(GreenlandUrlManager.PasswordResetUrl);
		// setParams takes name last while the constructor takes it first, so the arguments are
		// reordered here. Swapping them would send the wrong value under "username".
		setParams(password, tel, checkNumber, sessionId, name);
	}

	private void setParams(String password, String tel, String checkNumber,
			String sessionId, String name) {
		addParams("password", password);
		addParams("tel", tel);
		// The check number goes out under the key "indetifyCode", spelled exactly as shown, not
		// under "checkNumber".
		addParams("indetifyCode", checkNumber);
		addParams("sessionId", sessionId);
		addParams("username", name);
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

	public interface OnPasswordResetListener {
		public void onSuccess();

		public void onFail(String msg);
	}
}
