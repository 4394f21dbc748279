/*
 * Cancels an order by sending "token" and "orderId" to the GoodsCancle URL. The response is not
 * parsed. Its JSON text is handed to the listener as a string, leaving interpretation to the
 * caller.
 */
package com.lanmetro.netapi.pay;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class OrderCancleRequest extends BaseRequest {

	private OnOrderCancleRequestResultListener mListener;

	public OrderCancleRequest(Activity mContext, String token,
			String orderId,
			OnOrderCancleRequestResultListener mListener) {
		super(mContext);
		setInfo(token, orderId);
		setUrl(GreenlandUrlManager.GoodsCancle);
		this.mListener = mListener;
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (mListener != null) {
			// toString gives the element's JSON text, so an object reply arrives as a string
			// starting with a brace rather than as parsed fields.
			mListener.onSuccess(obj.toString());
		}
	}

	private void setInfo(String token, String orderId) {
		addParams("token", token);
		addParams("orderId", orderId);
	}

	public interface OnOrderCancleRequestResultListener {
		public void onSuccess(String result);

		public void onFail(String msg);
	}

}
