/*
 * Searches shops on GreenlandUrlManager.ShopInfosSerachUrl using search text and a page id. The
 * reply is decoded into Search4ShopInfo and delivered to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.Search4ShopInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class SearchShopDataRequest extends BaseRequest { 
        private OnSearchShopDataRequestListener listener;

	/**
	 * pageId comes first in the arguments but is added after searchContent; the two Strings must
	 * not be swapped by callers.
	 */
	public SearchShopDataRequest(Activity context, String pageId ,String msg,  
			OnSearchShopDataRequestListener l) {
		super(context);
		listener = l;
		// msg is the search text and is sent as searchContent.
		addParams("searchContent", msg);
		addParams("pageId", pageId);
	
		setUrl(GreenlandUrlManager.ShopInfosSerachUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// A mismatched payload makes Gson throw, and then onSuccess is skipped.
		Search4ShopInfo outInfo = new Gson().fromJson(obj, Search4ShopInfo.class);
		if (listener!=null) {
			listener.onSuccess(outInfo);
		}
	}
	
	public interface OnSearchShopDataRequestListener {
		public void onSuccess(Search4ShopInfo outInfo);
		public void onFail(String msg);
	}

}
