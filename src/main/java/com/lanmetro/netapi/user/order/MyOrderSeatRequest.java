/*
 * Lists one page of seat orders by status: token, filterId and page are sent to the seat order
 * list URL. A non-null result is mapped into a page object with the total page count and the
 * orders.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyOrderSeatRequest extends BaseRequest {

	public interface OnOrderSeatReuqestListener{
		void onSuccess(OrderSeatListInfo result);
		void onFail(String msg);
	}
	
	private OnOrderSeatReuqestListener listener;
	
	/**
	 * 
	 * @param token
	 * @param filterId
	 *            0:全部 1:待付款 2:已付款 3:待服务 4:已服务 5:过期 6:退订
	 * @param page
	 *            页码（第几页）
	 * 
	 * */
	public MyOrderSeatRequest(Activity context,String token,String filterId,String page,OnOrderSeatReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.MyOrderSeatListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// When the result is JSON null the method returns without calling the listener, so neither
		// success nor failure is reported.
		if(!obj.isJsonNull()) {
			final OrderSeatListInfo reslut = new Gson().fromJson(obj, OrderSeatListInfo.class);
			if(listener != null) {
				listener.onSuccess(reslut);
			}
		}
	}

}
