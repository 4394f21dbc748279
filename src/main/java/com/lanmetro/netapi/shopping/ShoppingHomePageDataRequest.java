/*
 * Fetches the shopping home page data, which needs no parameters beyond the endpoint, and parses
 * the result into a ShoppingHomeInfo for the listener. On failure only the message is passed on.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.ShoppingHomeInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingHomePageDataRequest extends BaseRequest {

	private OnShoppingHomePageDataRequestListener listener;

	public ShoppingHomePageDataRequest(Activity context,OnShoppingHomePageDataRequestListener l) {
		super(context);
		listener = l;
		setUrl(GreenlandUrlManager.ShoppingHomePageUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null)
			listener.onFail(msg);
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// The whole result element is mapped in one step, and fields of ShoppingHomeInfo missing
		// from the JSON keep their Java defaults.
		ShoppingHomeInfo outInfo = new Gson().fromJson(obj, ShoppingHomeInfo.class);
		if(listener != null)
			listener.onSuccess(outInfo);

	}

	public interface OnShoppingHomePageDataRequestListener{
		public void onSuccess(ShoppingHomeInfo outInfo);
		public void onFail(String msg);
	}

}
