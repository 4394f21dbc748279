/*
 * Sends a purchase confirmation with a token, an item map encoded as JSON text, a purchase id, a
 * price and an order number to GreenlandUrlManager.PurchageConfirmUlr. The result is delivered
 * through the nested listener, and the response body is never read.
 */
package com.lanmetro.netapi.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.HashMap;

/**
 * 确认生成采购订单请求
 */
public class PurchaseConfirmRequest extends BaseRequest {

	private OnPurchaseConfirmRequestResultListener listener;

	public PurchaseConfirmRequest(Activity context,String token,HashMap<String, String> purchaseItems,String id,String price,String orderId,
			OnPurchaseConfirmRequestResultListener l) {
		super(context);
		this.setUrl(GreenlandUrlManager.PurchageConfirmUlr);
		this.addParams("token", token);
		// Gson turns the map into one JSON object string; for example, a map holding key 12 with
		// value 3 is sent as {"12":"3"}. An empty map becomes {}, and a null map becomes the text
		// null.
		this.addParams("purchaseMap", new Gson().toJson(purchaseItems));
		// The id argument travels as purchaseId and orderId as order_no, so the Java names do not
		// match the wire keys.
		this.addParams("purchaseId", id);
		this.addParams("order_no", orderId);
		this.addParams("price", price);
		this.listener = l;
	}
	
	@Override
	public void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (listener!=null) {
			listener.onSuccess(null);
		}
	}
	

	public interface OnPurchaseConfirmRequestResultListener {
		public void onSuccess(String info);
		public void onFail(String msg);
	}
}
