/*
 * Requests one page of the shopping cart for a token from
 * GreenlandUrlManager.ShoppingCartGoodsUrl. The reply is logged as JSON text, then decoded into
 * ShoppingCartRequestInfo and passed to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.ShoppingCartRequestInfo;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingCartGoodsRequest extends BaseRequest {
	
	private OnShoppingCartGoodsRequestListener listener;
    
	public ShoppingCartGoodsRequest(Activity context,String token , String page,
			OnShoppingCartGoodsRequestListener l) {
		super(context);
		listener = l;
		addParams("token", token);
		// page is a String that is sent unchanged, so callers choose the numbering.
		addParams("page", page);
		setUrl(GreenlandUrlManager.ShoppingCartGoodsUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Re-serializing obj to text is used only for the log call and does not alter what is
		// decoded next.
		MyUtil.logD(new Gson().toJson(obj));
		// A payload that does not fit ShoppingCartRequestInfo makes Gson throw, and the listener
		// then hears nothing.
		ShoppingCartRequestInfo infos = new Gson().fromJson(obj,
				ShoppingCartRequestInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}
	
	/**
	 * Both callbacks are skipped when the listener passed in is null.
	 */
	public interface OnShoppingCartGoodsRequestListener {
		public void onSuccess(ShoppingCartRequestInfo infos);
		public void onFail(String msg);
	}


}
