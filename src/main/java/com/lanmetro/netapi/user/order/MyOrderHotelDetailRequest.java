/*
 * Retrieves the detail of a single hotel order. The id becomes a path segment after the hotel
 * order list URL and the token is a parameter. The result is logged as JSON text before Gson maps
 * it to a detail object for the callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderHotelDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**订单酒店详情
 *
 */
public class MyOrderHotelDetailRequest extends BaseRequest{

	public interface OnOrderHotelDetailReuqestListener{
		void onSuccess(OrderHotelDetailInfo result);
		void onFail(String msg);
	}
	
	private OnOrderHotelDetailReuqestListener listener;
	
	/**
	 * @param id 当前订单列表页，单个订单的id
	 */
	public MyOrderHotelDetailRequest(Activity context,String token,String id,OnOrderHotelDetailReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		setUrl(GreenlandUrlManager.MyOrderHotelListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Logs the full response at error level, with an empty tag, before parsing.
		Log.e("", obj.toString());
		final OrderHotelDetailInfo reslut = new Gson().fromJson(obj, OrderHotelDetailInfo.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
