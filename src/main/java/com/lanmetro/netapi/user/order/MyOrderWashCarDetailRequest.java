/*
 * Gets the detail of one car-wash order by appending its id to the car-wash order list URL and
 * sending the token. Gson converts the result element into a detail object, which is passed to the
 * callback.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderWashCarDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**洗车详情
 *
 */
public class MyOrderWashCarDetailRequest extends BaseRequest {

	public interface OnOrderWashCarDetailReuqestListener{
		void onSuccess(OrderWashCarDetailInfo result);
		void onFail(String msg);
	}
	
	private OnOrderWashCarDetailReuqestListener listener;
	
	/**
	 * @param token
	 * @param id 当前订单列表页，单个订单的id
	 */
	public MyOrderWashCarDetailRequest(Activity context,String token,String id,OnOrderWashCarDetailReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("token", token);
		// With id "15" the URL is the list URL followed by /15, and the same base URL also serves
		// the paged list request.
		setUrl(GreenlandUrlManager.MyOrderWashCarListUrl + "/" + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		final OrderWashCarDetailInfo reslut = new Gson().fromJson(obj, OrderWashCarDetailInfo.class);
		if(listener != null) {
			listener.onSuccess(reslut);
		}
	}

}
