/*
 * Requests a page of parking orders filtered by status, sending token, filterId and page to the
 * parking order list URL. It maps the whole result element with Gson into the type the callback
 * receives.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderPackingRequest;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**订单中心--停车订单
 *
 */
public class MyOrderParkRequest extends BaseRequest{

	public interface OnOrderParkReuqestListener{
		void onSuccess(OrderPackingRequest result);
		void onFail(String msg);
	}
	
	private OnOrderParkReuqestListener listener;
	
	/**
	 * @param token
	 * @param filterId 0:全部 1:待付款 2:已付款 3:待服务 4:已服务 5:过期 6:退订
	 * @param page 页码（第几页）
	 */
	public MyOrderParkRequest(Activity context,String token,String filterId,String page,OnOrderParkReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.MyOrderParkListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Unlike the seat and hotel lists, there is no JSON-null guard, so a null result reaches
		// onSuccess as null.
		final OrderPackingRequest reslut = new Gson().fromJson(obj, OrderPackingRequest.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
