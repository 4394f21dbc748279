/*
 * Loads one food shop's details. The shop id is placed in the URL after a slash, and Gson maps the
 * response onto a FoodShopDetailInfo that is handed to the listener, while failures pass on their
 * message.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.FoodShopDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class FoodShopDetailDataRequest extends BaseRequest {

	private OnFoodShopDetailRequestListener listener;

	public FoodShopDetailDataRequest(Activity context,
			String shopID, OnFoodShopDetailRequestListener listener) {
		super(context);
		this.listener = listener;

		// With shopID "42", the URL becomes FoodShopDetailUrl followed by "/42"; no parameters are
		// added.
		setUrl(GreenlandUrlManager.FoodShopDetailUrl + "/" + shopID);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	/***
	 * 
	 * json 数据解析
	 */
	@Override
	protected void resultToInfos(JsonElement json) {
		Gson gson = new Gson();
		// The whole JSON object is mapped onto FoodShopDetailInfo fields by name.
		FoodShopDetailInfo info = gson.fromJson(json, FoodShopDetailInfo.class);

		if (listener != null) {
			listener.onSuccess(info);
		}
	}

	/**
	 * 成功、失败回调
	 * 
	 */
	public interface OnFoodShopDetailRequestListener {
		public void onSuccess(FoodShopDetailInfo info);

		public void onFail(String msg);
	}

}
