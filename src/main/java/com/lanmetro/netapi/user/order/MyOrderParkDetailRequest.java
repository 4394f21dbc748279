/*
 * Fetches the detail of one parking order: the order id follows a slash after the parking order
 * list URL and the token is a parameter. Gson converts the result into a parking detail object for
 * the callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderParkDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**车位停车详情
 *
 */
public class MyOrderParkDetailRequest extends BaseRequest {

	public interface OnOrderParkDetailReuqestListener{
		void onSuccess(OrderParkDetailInfo result);
		void onFail(String msg);
	}
	
	private OnOrderParkDetailReuqestListener listener;
	
	/**
	 * @param token
	 * @param id 当前订单列表页，单个订单的id
	 */
	public MyOrderParkDetailRequest(Activity context,String token,String id,OnOrderParkDetailReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		// For id "7" the request goes to the parking list URL plus /7, reusing the list endpoint
		// rather than a separate one.
		setUrl(GreenlandUrlManager.MyOrderParkListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		final OrderParkDetailInfo reslut = new Gson().fromJson(obj, OrderParkDetailInfo.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
