/*
 * Fetches one seat order's detail by appending its id to the seat order list URL and sending the
 * token. Gson converts the result into a detail object, which is handed to the callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderDetailSeatInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyOrderDetailSeatRequest extends BaseRequest {

	public interface OnMyOrderDetailSeatListener{
		void onSuccess(OrderDetailSeatInfo info);
		void onFail(String msg);
	}
	
	private OnMyOrderDetailSeatListener listener;

	/**
	 * @param context
	 * @param id 获取-订单列表（查看全部）--每个条目的id--
	 */
	public MyOrderDetailSeatRequest(Activity context,String token, String id ,OnMyOrderDetailSeatListener callback) {
		super(context);
		this.listener = callback; 
		addParams("token", token); 
		setUrl(GreenlandUrlManager.MyOrderSeatListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Gson returns null for a JSON null element, so onSuccess then receives null.
		final OrderDetailSeatInfo reslut = new Gson().fromJson(obj, OrderDetailSeatInfo.class);  
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
