/*
 * Loads the detail of one car-owner order. The order id is appended as a path segment to the car
 * order list URL, the token goes as a parameter, and Gson maps the result element to a detail
 * object for the callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.trading.info.CarOrderDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**车主端--订单详情--信息
 *
 */
public class MyOrderCarDetailRequest extends BaseRequest {

	public interface OnMyOrderCarDetailListener{
		void onSuccess(CarOrderDetailInfo info);
		void onFail(String msg);
	}
	
	private OnMyOrderCarDetailListener listener;

	/**
	 * @param context
	 * @param id 车主端--订单列表（查看全部）--每个条目的id--
	 */
	public MyOrderCarDetailRequest(Activity context,String token, String id ,OnMyOrderCarDetailListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		// With id "42" the URL becomes the list URL followed by /42, and a null id becomes the
		// text null in the path.
		setUrl(GreenlandUrlManager.MyOrderCarListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		final CarOrderDetailInfo reslut = new Gson().fromJson(obj, CarOrderDetailInfo.class);  
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
