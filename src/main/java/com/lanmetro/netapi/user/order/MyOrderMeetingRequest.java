/*
 * Fetches a page of meeting orders filtered by status by sending token, filterId and page to the
 * meeting order list URL. It logs the raw result and maps it with Gson into the result type the
 * callback receives.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderMeetingRequest;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**订单中心--会议订单
 *
 */
public class MyOrderMeetingRequest extends BaseRequest{

	public interface OnOrderMeetingReuqestListener{
		void onSuccess(OrderMeetingRequest result);
		void onFail(String msg);
	}
	
	private OnOrderMeetingReuqestListener listener;
	
	/**
	 * @param token
	 * @param filterId 0:全部 1:待付款 2:已付款 3:待服务 4:已服务 5:过期 6:退订
	 * @param page 页码（第几页）
	 */
	public MyOrderMeetingRequest(Activity context,String token,String filterId,String page,OnOrderMeetingReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.MyOrderMeetingListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Logs the raw result before parsing.
		Log.e("", obj.toString());
		// There is no JSON-null check here, so a null result is delivered to onSuccess as null.
		final OrderMeetingRequest reslut = new Gson().fromJson(obj, OrderMeetingRequest.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
