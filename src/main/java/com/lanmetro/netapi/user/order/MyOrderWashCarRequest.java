/*
 * Requests a page of car-wash orders, sending token, filterId and page to the car-wash order list
 * URL. The overridden hooks deliver either an error message or the result, mapped by Gson, to the
 * callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderWashCarRequest;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/** 洗车相关订单信息
 */
public class MyOrderWashCarRequest extends BaseRequest {

	public interface OnOrderWashCarReuqestListener{
		void onSuccess(OrderWashCarRequest result);
		void onFail(String msg);
	}
	
	private OnOrderWashCarReuqestListener listener;
	
	/**洗车相关订单信息
	 * 
	 * @param token
	 * @param filterId
	 * @param page
	 */
	public MyOrderWashCarRequest(Activity context,String token,String filterId,String page,OnOrderWashCarReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.MyOrderWashCarListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// The whole result element is mapped in one call with no JSON-null check, so a null result
		// arrives at onSuccess as null.
		final OrderWashCarRequest reslut = new Gson().fromJson(obj, OrderWashCarRequest.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
