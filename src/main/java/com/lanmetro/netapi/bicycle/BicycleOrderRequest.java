/*
 * Books a bicycle by sending a token, an id and a date to the order url. The reply body is
 * ignored, and success is reported with a fixed message.
 */
package com.lanmetro.netapi.bicycle;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class BicycleOrderRequest extends BaseRequest {
	public interface OnBicycleOrderListener {
		public void onFail(String msg);
		public void onSuccess(String result);
	}
	private OnBicycleOrderListener mListener;
	public BicycleOrderRequest(Activity context, String token, String id, String date, OnBicycleOrderListener listener) {
		super(context);
		setCity(token,id,date);
		setUrl(GreenlandUrlManager.BicycleOrderUrl);
		mListener = listener;
	}

	@Override
	public void fail(String msg) {
		if (mListener!= null) 
			mListener.onFail(msg);
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (mListener!= null) 
			mListener.onSuccess("接收成功");
	}
	/**
	 * Adds the three booking parameters exactly as they were received, with no formatting or
	 * checks.
	 */
	private void setCity(String token,String id,String date){
		addParams("token",token);
		addParams("id", id);
		addParams("date", date);
	}
}
