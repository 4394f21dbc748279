/*
 * Sends a cancel request for one car-owner order: the constructor stores the callback, adds token
 * and orderId as parameters and sets a fixed cancel URL. The two overridden hooks then pass either
 * an error message or the result back to that callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**车主端--取消订单
 *
 */
public class CancelOrderCarRequest extends BaseRequest {

	public interface OnCancelOrderCarRequestListener{
		void onSuccess(String result);
		void onFail(String msg);
	}
	
	private OnCancelOrderCarRequestListener listener;

	/**
	 * @param context
	 * @param orderId 订单id
	 */
	public CancelOrderCarRequest(Activity context,String token, String orderId,OnCancelOrderCarRequestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("orderId", orderId);
		setUrl(GreenlandUrlManager.CancelCarListUrl);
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
			// Hands back the result as compact JSON text rather than a parsed object.
			listener.onSuccess(obj.toString());
		}
	}

}
