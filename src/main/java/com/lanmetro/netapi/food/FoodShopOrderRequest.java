/*
 * Places a table reservation at a food shop. The constructor copies the booking fields of a
 * FoodShopOrderInfo into request parameters before setting the order URL. Success is reported
 * without data because the response body is not parsed.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.FoodShopOrderInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 餐饮 商户接口
 *
 */
public class FoodShopOrderRequest extends BaseRequest {
	private OnFoodShopOrderRequestListener listener;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FoodShopOrderRequest(Activity context, OnFoodShopOrderRequestListener listener, FoodShopOrderInfo info) {
		super(context);
		this.listener = listener;
		setParamsData(info);
		setUrl(GreenlandUrlManager.FoodShopOrderUrl);
	}

	/**
	 * 设置订餐参数
	 * @param info 订餐信息对象
	 */
	private void setParamsData(FoodShopOrderInfo info){
		addParams("token", info.token);
		addParams("shopID", info.shopID);
		addParams("orderDate", info.orderDate);
		addParams("peopleNum", info.peopleNum);
		addParams("orderTime", info.orderTime);
		addParams("isNeedParlor", info.isNeedParlor);
		addParams("orderContact", info.orderContact);
		addParams("orderPhone", info.orderPhone);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}

	}

	/**
	 * obj is ignored; the listener only learns that the order call succeeded.
	 */
	@Override
	protected void resultToInfos(JsonElement obj) {
		if(listener != null){
			listener.onSuccess();
		}
	}

	public interface OnFoodShopOrderRequestListener{
		public void onSuccess();
		public void onFail(String msg);
	}

}
