/*
 * Asks for the orders that belong to the token the caller passes in, and parses the reply into a
 * BicycleMyOrderInfo for the listener.
 */
package com.lanmetro.netapi.bicycle;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.bicycle.info.BicycleMyOrderInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class BicycleMyOrderRequest extends BaseRequest {

	public interface OnBicycleMyOrderResultListener {
		public void onFail(String msg);

		public void onSuccess(BicycleMyOrderInfo info);
	}

	private OnBicycleMyOrderResultListener mListener;

	public BicycleMyOrderRequest(Activity context, String token,
			OnBicycleMyOrderResultListener onBicycleRequestResultListener) {
		super(context);

		setUrl(GreenlandUrlManager.BicycleMyOrder);
		// The caller supplies the token; it is not read from the application's stored user.
		addParams("token", token);
		
		this.mListener = onBicycleRequestResultListener;
	}



	@Override
	public void fail(String msg) {
		if (mListener != null)
			mListener.onFail(msg);
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		
		// Gson maps the whole reply element onto BicycleMyOrderInfo.
		BicycleMyOrderInfo mInfos = gson.fromJson(obj, BicycleMyOrderInfo.class ); 
		if (mListener != null)
			mListener.onSuccess(mInfos);
	}

}
