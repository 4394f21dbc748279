/*
 * Asks GreenlandUrlManager.PurchaseGetNo for a new purchase order number, sending only the token.
 * resultToInfos reads the payload as a single string and hands it to the listener's onSuccess.
 */
package com.lanmetro.netapi.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 获取采购订单编号（采购员）
 */
public class PurchaseGetOrderNoRequest extends BaseRequest{

	private OnPurchaseGetNoResultListener listener;
	public PurchaseGetOrderNoRequest(Activity context,String token,OnPurchaseGetNoResultListener listener) {
		super(context);
		this.setUrl(GreenlandUrlManager.PurchaseGetNo);
		this.addParams("token", token);
		this.listener = listener;
	}
	@Override
	public void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}
	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// Gson accepts a JSON string or number here; for example, a payload of 1024 yields "1024".
		// An object or array payload makes fromJson throw, so no callback is reached.
		String orderNo = gson.fromJson(obj, String.class);
		if (listener!=null) {
			listener.onSuccess(orderNo);
		}
	}
	
	/**
	 * 获取采购订单编号结果回调
	 */
	public interface OnPurchaseGetNoResultListener
	{
		/**
		 * order_no is the decoded payload, or null if Gson maps the payload to null.
		 */
		public void onSuccess(String order_no);
		public void onFail(String msg);
	}

}
