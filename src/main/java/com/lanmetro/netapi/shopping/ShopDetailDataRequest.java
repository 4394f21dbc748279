/*
 * Loads one shop's detail for a token and a shop id from GreenlandUrlManager.ShopInfoUrl. The
 * reply is decoded into ShopDetail and passed to the listener, and failures are forwarded as
 * messages.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.ShopDetail;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShopDetailDataRequest extends BaseRequest {

	private OnShopDetailRequestListener listener;
	
	public ShopDetailDataRequest(Activity context , String token, String shopID,
			OnShopDetailRequestListener l) {
		super(context);
		listener = l;
		addParams("token", token);
		// The key is spelled shopID with a capital D, the same as in GoodsCommentDataRequest.
		addParams("shopID", shopID);
		setUrl(GreenlandUrlManager.ShopInfoUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Gson binds the JSON keys to ShopDetail fields by name and throws on a mismatched shape.
		ShopDetail info = new Gson().fromJson(obj, ShopDetail.class);
		if (listener!=null) {
			listener.onSuccess(info);
		}
	}
	
	public interface OnShopDetailRequestListener {
		public void onSuccess(ShopDetail info);
		public void onFail(String msg);
	}

}
