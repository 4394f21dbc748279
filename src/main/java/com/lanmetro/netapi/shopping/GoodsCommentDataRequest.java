/*
 * Requests one page of comments for a goods item in a shop, filtered by filterId, from
 * GreenlandUrlManager.ShoppingCommentListUrl. The payload is decoded into GoodsCommentData and
 * given to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.model.GoodsCommentData;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class GoodsCommentDataRequest extends BaseRequest {
	
	private OnGoodsCommentDataRequestListener listener;

	public GoodsCommentDataRequest(Activity context,String shopId, String goodsId, 
			String filterId , String page,OnGoodsCommentDataRequestListener l) {
		super(context);
		listener = l;
		// The shop key is spelled shopID here, while ShopGoodsDataRequest sends shopId, so each
		// request keeps its own exact spelling.
		addParams("shopID", shopId);
		addParams("goodsId", goodsId);
		addParams("filterId", filterId);
		// No token is sent, so this request carries only catalogue identifiers and paging.
		addParams("page", page);
		
		setUrl(GreenlandUrlManager.ShoppingCommentListUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// If Gson cannot map the payload onto GoodsCommentData, it throws before the listener is
		// reached.
		GoodsCommentData inData = 
				new Gson().fromJson(obj, GoodsCommentData.class);
		if (listener!=null) {
			listener.onSuccess(inData);
		}
		
	}
	
	public interface OnGoodsCommentDataRequestListener {
		public void onSuccess(GoodsCommentData inData);
		public void onFail(String msg);
	}

}
