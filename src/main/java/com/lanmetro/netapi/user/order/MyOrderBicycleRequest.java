/*
 * Fetches one page of bicycle orders by page number and turns the JSON array the result hook
 * receives into a list of order objects for the callback. No token is sent; only pageNum is added.
 */
package com.lanmetro.netapi.user.order;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.order.info.OrderBicycleInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class MyOrderBicycleRequest extends BaseRequest {

	public interface OnOrderBicycleReuqestListener{
		void onSuccess(ArrayList<OrderBicycleInfo> result);
		void onFail(String msg);
	}
	
	private OnOrderBicycleReuqestListener listener;
	
	/**
	 * 
	 * @param pageNum
	 *            页码（第几页）
	 * 
	 * */
	public MyOrderBicycleRequest(Activity context,String pageNum,OnOrderBicycleReuqestListener callback) {
		super(context);
		this.listener = callback;
		addParams("pageNum", pageNum);
		setUrl(GreenlandUrlManager.MyOrderBicycleListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		ArrayList<OrderBicycleInfo> arr = new ArrayList<OrderBicycleInfo>();
		// Expects the result to be a JSON array. Each element is mapped to an order object in
		// array order, so three elements give a list of three, and an empty array still reaches
		// onSuccess as an empty list.
		JsonArray json_arr = new Gson().fromJson(obj, JsonArray.class);
		final int length = json_arr.size();
		for(int i = 0 ; i < length ; i++) {
			OrderBicycleInfo info = new Gson().fromJson(json_arr.get(i), OrderBicycleInfo.class);
			arr.add(info);
		}
		if(listener != null) {
			listener.onSuccess(arr);
		}
	}

}
