/*
 * Requests a page of food shops by category. The constructor copies paging, sorting and filter
 * fields from a FoodShopCateRequestInfo into request parameters, then sets the URL. The response
 * is parsed as one FoodShopCateResultInfo for the listener.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.FoodShopCateRequestInfo;
import com.lanmetro.app.food.info.FoodShopCateResultInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class FoodShopCateRequest extends BaseRequest {

	private onFoodShopCateRequestListener listener;

	/**
	 * setOrderInfo dereferences info, so a null info makes construction throw a
	 * NullPointerException.
	 */
	public FoodShopCateRequest(Activity context,
			onFoodShopCateRequestListener listener, FoodShopCateRequestInfo info) {
		super(context);
		this.listener = listener;

		setOrderInfo(info);
		setUrl(GreenlandUrlManager.FoodShopCateUrl);
	}

	/**
	 * Each value is taken directly from a field of info: page, sort, type, atmosphere and
	 * intelligentSort.
	 */
	private void setOrderInfo(FoodShopCateRequestInfo info) {
		addParams("page", info.page);
		addParams("sort", info.sort);
		addParams("type", info.type);
		addParams("page", info.page);
		addParams("atmosphere", info.atmosphere);
		addParams("intelligentSort", info.intelligentSort);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	/**
	 * 通用对象转换
	 */
	@Override
	protected void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// The response object is mapped as a whole; fields missing from the JSON keep Gson's
		// defaults in the result.
		FoodShopCateResultInfo info = gson.fromJson(obj,
				FoodShopCateResultInfo.class);
		if (listener != null) {
			listener.onSuccess(info);
		}

	}

	/**
	 * 成功、失败回调
	 * 
	 */
	public interface onFoodShopCateRequestListener {
		public void onSuccess(FoodShopCateResultInfo info);

		public void onFail(String msg);
	}
}
