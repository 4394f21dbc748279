/*
 * Requests one page of reviews for a shop. Shop id, type, sort, filter id and page are sent as
 * parameters, and the response is parsed into a single ShopCommentData for the listener; errors
 * are forwarded as a message.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.ShopCommentData;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 餐饮点评列表 请求
 *
 */
public class FoodShopCommentListRequest extends BaseRequest {
	private OnFoodShopCommentListRequestListener listener;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FoodShopCommentListRequest(Activity context,String shopid,String type, String sort,String filterId,String page, OnFoodShopCommentListRequestListener listener) {
		super(context);
		this.listener = listener;
		addParams("shopID", shopid);
		addParams("type", type);
		addParams("sort", sort);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.FoodShopCommListUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}

	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// The whole response is mapped onto ShopCommentData; with a null listener the result is
		// discarded.
		ShopCommentData shopCommentData = gson.fromJson(obj, ShopCommentData.class);
		if(listener != null){
			listener.onSuccess(shopCommentData);
		}
	}

	public interface OnFoodShopCommentListRequestListener{
		public void onSuccess(ShopCommentData info);
		public void onFail(String msg);
	}

}
