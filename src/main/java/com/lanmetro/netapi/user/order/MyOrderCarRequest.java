/*
 * Requests one page of car-owner orders filtered by status, sending token, filter and page to the
 * list URL. It maps the result into a page object holding the total page count and that page's
 * orders.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**车主端--订单列表（查看全部）--信息
 *
 */
public class MyOrderCarRequest extends BaseRequest {

	public interface OnOrderCarReuqestListener{
		void onSuccess(OrderCarListInfo result);
		void onFail(String msg);
	}
	
	private OnOrderCarReuqestListener listener;
	
	/**
	 * 
	 * @param context
	 * @param token
	 * @param filter 0:全部 1:待付款 2:已付款 3:待服务 4:已完成 5:过期 6:退订
	 * @param page
	 */
	public MyOrderCarRequest(Activity context,String token,String filter,String page,OnOrderCarReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("filter", filter);
		addParams("page", page);
		setUrl(GreenlandUrlManager.MyOrderCarListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// A JSON null result produces neither onSuccess nor onFail, so the caller gets no callback
		// at all in that case.
		if(!obj.isJsonNull()) {
			final OrderCarListInfo reslut = new Gson().fromJson(obj, OrderCarListInfo.class);
			if(listener != null) {
				listener.onSuccess(reslut);
			}
		}
	}

}
