/*
 * Fetches the coupon filter options for one type, sent as the "type" parameter. resultToInfos maps
 * the response array element by element into MapInfo objects and passes them to the listener as
 * one list; fail forwards the message to onFail.
 */
package com.lanmetro.netapi.conpon;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CouponFilterRequest extends BaseRequest {

	private OnCouponFilterRequestListener listener;
	public CouponFilterRequest(Activity context,String type, OnCouponFilterRequestListener listener) {
		super(context);
		this.listener = listener;
		addParams("type", type);
		setUrl(GreenlandUrlManager.CouponFilterUrl);
	}

	@Override
	public void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		ArrayList<MapInfo> allInfos=new ArrayList<MapInfo>();
		// getAsJsonArray throws an IllegalStateException when the response is not a JSON array. An
		// empty array yields an empty list, which is still passed to onSuccess.
		JsonArray array = obj.getAsJsonArray();
		for(JsonElement jsonelement : array){
			Gson gson = new Gson();
			MapInfo info = gson.fromJson(jsonelement, MapInfo.class);
			allInfos.add(info);
		}
		// When the listener is null, the parsed list is built and then discarded.
		if(listener != null){
			listener.onSuccess(allInfos);
		}
	}

	/**
	 * 优惠券请求接口 监听器
	 *
	 */
	public interface OnCouponFilterRequestListener{
		public void onSuccess(ArrayList<MapInfo> allInfos);
		public void onFail(String msg);
	}

}
