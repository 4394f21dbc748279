/*
 * Sends a token and orderId to the receipt-confirmation URL and reports the result to an optional
 * listener.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ComfirmReceiptRequest extends BaseRequest {

	private OnComfirmReceiptRequestListener listener;

	public ComfirmReceiptRequest(Activity mContext, String token,
			String orderId, OnComfirmReceiptRequestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		this.addParams("orderId", orderId);
		this.setUrl(GreenlandUrlManager.ComfirmReceiptUrl);
	}

	public interface OnComfirmReceiptRequestListener {
		public void onFail(String msg);

		public void onSuccess(String obj);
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
			// The listener gets the raw response element as JSON text, not a parsed object. With a
			// null listener, both success and failure are dropped silently.
			listener.onSuccess(obj.toString());
		}
	}

}
