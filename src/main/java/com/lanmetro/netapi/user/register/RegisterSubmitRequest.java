/*
 * Submits a completed registration. The constructor copies each RegisterInfo field into a request
 * parameter and targets the register-submit URL. The success payload is ignored, so onSuccess
 * carries no data, while failure passes the message through.
 */
package com.lanmetro.netapi.user.register;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 类描述：注册后提交
 */
public class RegisterSubmitRequest extends BaseRequest {

	private OnRegisterSubmitListener listener;

	public RegisterSubmitRequest(Activity context, RegisterInfo info, OnRegisterSubmitListener listener) {
		super(context);
		this.listener = listener;
		this.setParams(info);
		this.setUrl(GreenlandUrlManager.RegisterSubmitUrl);
	}

	/**
	 * info must be non-null. userName is sent under the key loginName, and every other field is
	 * sent under its own name.
	 */
	private void setParams(RegisterInfo info) {
		this.addParams("cardNo", info.cardNo);
		this.addParams("loginName", info.userName);
		this.addParams("password", info.password);
		this.addParams("tel", info.tel);
		this.addParams("indetifyCode", info.indetifyCode);
		this.addParams("sessionId", info.sessionId);
	}

	public interface OnRegisterSubmitListener {
		void onSuccess();

		void onFail(String failString);
	}

	@Override
	protected void fail(String failString) {
		if (listener != null) {
			listener.onFail(failString);
		}
	}

	@Override
	protected void resultToInfos(JsonElement json) {
		if (listener != null) {
			listener.onSuccess();
		}
	}

}
