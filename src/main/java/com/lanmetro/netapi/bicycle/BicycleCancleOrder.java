/*
 * Posts the token and order id to the cancel-booking url. Failures and successes both go straight
 * to the listener, and a success is passed on without any parsing.
 */
package com.lanmetro.netapi.bicycle;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * Cancels the user's bicycle order and hands the raw response to the listener.
 */
public class BicycleCancleOrder extends BaseRequest {

	public interface OnBicycleCancleResultListener {
		public void onFail(String msg);

		public void onSuccess(JsonElement obj);
	}

	private OnBicycleCancleResultListener mListener;

	public BicycleCancleOrder(Activity context, String token,String orderId , OnBicycleCancleResultListener onBicycleRequestResultListener) {
		super(context);

		setUrl(GreenlandUrlManager.CancleBookBicycle);
		addParams("token", token);
		addParams("orderId", orderId);

		this.mListener = onBicycleRequestResultListener;
	}



	@Override
	public void fail(String msg) {
		if (mListener != null)
			mListener.onFail(msg);
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (mListener != null)
			mListener.onSuccess(obj);
	}

}
