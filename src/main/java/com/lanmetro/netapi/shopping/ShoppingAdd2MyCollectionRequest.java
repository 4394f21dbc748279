/*
 * Sends a collection change to GreenlandUrlManager.ShopAdd2MyCollectionUrl with a token, an
 * action, a type and an id. Only success or failure is reported, because the response body is
 * never parsed.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingAdd2MyCollectionRequest extends BaseRequest {

	private OnShoppingAdd2MyCollectionRequestListener listener;
	
	/**
	 * action, type and id are all free Strings that are passed through unchecked.
	 */
	public ShoppingAdd2MyCollectionRequest(Activity context,String token ,String action ,
			String type , String id,OnShoppingAdd2MyCollectionRequestListener l) {
		super(context);
		listener = l;
		addParams("token", token);
		addParams("action", action);
		addParams("type", type);
		addParams("id", id);
		setUrl(GreenlandUrlManager.ShopAdd2MyCollectionUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if (listener!=null) {
			listener.onSuccess();
		}
	}
	
	/**
	 * onSuccess carries no data, so callers must keep their own record of what was changed.
	 */
	public interface OnShoppingAdd2MyCollectionRequestListener {
		public void onSuccess();
		public void onFail(String msg);
	}
    
}
