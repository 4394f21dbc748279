/*
 * Searches goods on GreenlandUrlManager.GoodsInfosSerachUrl by page, search mode and search text.
 * The reply is decoded into Search4GoodsInfo for the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.Search4GoodsInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class SearchGoodsDataRequest extends BaseRequest {
       
	 private OnSearchGoodsDataRequestListener listener;

	/**
	 * The argument order is pageId, msg, searchMode, but all three are Strings, so swapping msg
	 * and searchMode compiles without error and sends the wrong values.
	 */
	public SearchGoodsDataRequest(Activity context,String pageId ,String msg ,String searchMode,
			OnSearchGoodsDataRequestListener l) {
		super(context);
		listener = l;
		addParams("pageId", pageId);
		addParams("searchMode", searchMode);
		// The text held in msg is sent under the key searchContent.
		addParams("searchContent", msg);
		
		setUrl(GreenlandUrlManager.GoodsInfosSerachUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// If the payload shape does not fit Search4GoodsInfo, Gson throws and no callback runs.
		Search4GoodsInfo outInfos = new Gson().fromJson(obj, Search4GoodsInfo.class);
		if (listener!=null) {
			listener.onSuccess(outInfos);
		}
	}
	
	public interface OnSearchGoodsDataRequestListener {
		public void onSuccess(Search4GoodsInfo outInfos);
		public void onFail(String msg);
	}

}
