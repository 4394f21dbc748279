/*
 * Sends the card number, card password and check number to FindPasswordNextUrl as parameters. The
 * reply body is ignored: resultToInfos only signals onSuccess, while fail forwards the message.
 * Both hooks skip a null listener.
 */
package com.lanmetro.netapi.personcenter.findpsw;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 个人中心-找回密码下一页请求
 *
 */
public class FindPasswordNextRequest extends BaseRequest {

	private OnFindPswNextRequestListener listener;

	public FindPasswordNextRequest(Activity mContext, String cardNumber,
			String cardPassword, String checkNumber,
			OnFindPswNextRequestListener listener) {
		super(mContext);
		this.listener = listener;
		setUrl(GreenlandUrlManager.FindPasswordNextUrl);
		setParams(cardNumber, cardPassword, checkNumber);
	}

	private void setParams(String cardNumber, String cardPassword,
			String checkNumber) {
		// The keys are camelCase and match the constructor's argument names.
		addParams("cardNumber", cardNumber);
		addParams("cardPassword", cardPassword);
		addParams("checkNumber", checkNumber);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Any response that reaches this hook counts as success, and none of its fields are
		// checked here.
		if (listener != null) {
			listener.onSuccess();
		}
	}

	public interface OnFindPswNextRequestListener {
		public void onSuccess();

		public void onFail(String msg);
	}
}
