/*
 * Sends a card number and card password to the register-check URL and forwards the result
 * untouched as a JsonElement, so the listener does the interpreting. Failures pass their message
 * through, and a null listener drops both outcomes.
 */
package com.lanmetro.netapi.user.register;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 类描述：注册前验证卡号
 * 
 */
public class RegisterCheckRequest extends BaseRequest {

	private OnRegisterCheckListener listener;

	public RegisterCheckRequest(Activity context, String cardNumber, String cardPassword, OnRegisterCheckListener listener) {
		super(context);
		this.listener = listener;
		setUrl(GreenlandUrlManager.RegisterCheckUrl);
		setParams(cardNumber, cardPassword);
	}

	/**
	 * Maps the arguments to the keys cardNo and cardPass. RegisterSubmitRequest uses the same
	 * cardNo key.
	 */
	private void setParams(String cardNumber, String cardPassword) {
		this.addParams("cardNo", cardNumber);
		this.addParams("cardPass", cardPassword);
	}

	public interface OnRegisterCheckListener {
		void onSuccess(JsonElement result);

		void onFail(String failString);
	}

	@Override
	protected void fail(String failString) {
		if (listener != null) {
			listener.onFail(failString);
		}
	}

	@Override
	protected void resultToInfos(JsonElement result) {
		if (listener != null) {
			listener.onSuccess(result);
		}

	}

}
