/*
 * Loads one page of a shop's goods list, filtered by category and classification, and parses the
 * result into GoodsListInfo for the listener. Every filter is passed as a string, so the caller
 * formats the page number. The fail hook forwards the error message.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.GoodsListInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingGoodsListDataRequest extends BaseRequest {

	private OnShoppingGoodsDListDataRequestListener listener;

	public ShoppingGoodsListDataRequest(Activity context,String page,String shopId,String category,String classification,OnShoppingGoodsDListDataRequestListener l) {

		super(context);
		listener = l;
		addParams("page",page);
		addParams("shopId",shopId);
		addParams("category",category);
		addParams("classification",classification);
		setUrl(GreenlandUrlManager.ShoppingGoodsListUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null)
			listener.onFail(msg);
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Gson maps the result onto GoodsListInfo before the null-listener check, so the parse
		// runs even when no one listens.
		GoodsListInfo infos = new Gson().fromJson(obj, GoodsListInfo.class);
		if(listener != null)
			listener.onSuccess(infos);
	}

	public interface OnShoppingGoodsDListDataRequestListener{
		public void onSuccess(GoodsListInfo infos);
		public void onFail(String msg);
	}
}
