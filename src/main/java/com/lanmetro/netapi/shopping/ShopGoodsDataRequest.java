/*
 * Lists a shop's goods, one page at a time and in a chosen sort mode, from
 * GreenlandUrlManager.ShopAllGoodsDataUrl. The reply is decoded into GoodsRequesDataInfo and
 * handed to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.model.GoodsRequesDataInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShopGoodsDataRequest extends BaseRequest {
    private OnShopGoodsDataRequestListener listener;


	public ShopGoodsDataRequest(Activity context, String shopId , String sortMode , String pageId,
			OnShopGoodsDataRequestListener l) {
		super(context);
		listener = l;
		// The key here is shopId in lower camel case, unlike shopID in ShopDetailDataRequest.
		addParams("shopId", shopId);
		addParams("sortMode", sortMode);
		// pageId is sent as given, so paging is driven entirely by the caller.
		addParams("pageId", pageId);
		setUrl(GreenlandUrlManager.ShopAllGoodsDataUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// If Gson cannot map the payload onto GoodsRequesDataInfo, it throws before the listener
		// is called.
		GoodsRequesDataInfo infos = new Gson().fromJson(obj,
				GoodsRequesDataInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}
	
	public interface OnShopGoodsDataRequestListener{
		public void onSuccess(GoodsRequesDataInfo infos);
		public void onFail(String msg);
		
	}

}
