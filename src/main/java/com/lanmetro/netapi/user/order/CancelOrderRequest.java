/*
 * Does the same cancel call as the car-owner variant, except that the caller supplies the
 * endpoint, so one class serves any order type whose cancel URL takes token and orderId. Errors
 * reach onFail, and the result element reaches onSuccess rendered as JSON text.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;

/**取消订单
 *
 */
public class CancelOrderRequest extends BaseRequest {

	public interface OnCancelOrderSeatRequestListener{
		void onSuccess(String result);
		void onFail(String msg);
	}
	
	private OnCancelOrderSeatRequestListener listener;

	/**
	 * @param context
	 * @param orderId 订单id
	 */
	public CancelOrderRequest(Activity context, String orderUrl,String token, String orderId,OnCancelOrderSeatRequestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("orderId", orderId);
		setUrl(orderUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if(listener != null) {
			listener.onSuccess(obj.toString());
		}
	}

}
