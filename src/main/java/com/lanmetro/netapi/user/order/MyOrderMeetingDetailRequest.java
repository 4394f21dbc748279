/*
 * Loads one meeting order's detail: the id is appended to the meeting order list URL after a slash
 * and the token is sent as a parameter. Gson maps the result element into a meeting order object
 * that is passed to the callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderMeetingInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**会议详情
 *
 */
public class MyOrderMeetingDetailRequest extends BaseRequest {

	public interface OnOrderMeetingDetailReuqestListener{
		void onSuccess(OrderMeetingInfo result);
		void onFail(String msg);
	}
	
	private OnOrderMeetingDetailReuqestListener listener;
	
	/**
	 * @param token
	 * @param id 当前订单列表页，单个订单的id
	 */
	public MyOrderMeetingDetailRequest(Activity context,String token,String id,OnOrderMeetingDetailReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		setUrl(GreenlandUrlManager.MyOrderMeetingListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// A JSON null result reaches onSuccess as null, since Gson maps it to null.
		final OrderMeetingInfo reslut = new Gson().fromJson(obj, OrderMeetingInfo.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
