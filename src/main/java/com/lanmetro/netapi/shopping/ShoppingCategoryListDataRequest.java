/*
 * Fetches the goods category list for one category id and hands it to a listener as a
 * GoodsCategoryListInfo. The constructor stores the listener, sends the id as "categoryId" and
 * sets the endpoint. The overridden hooks then either forward an error message or parse the JSON
 * result and forward that.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.GoodsCategoryListInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingCategoryListDataRequest extends BaseRequest{

	private OnShoppingCategoryListDataRequestListener listener;

	public ShoppingCategoryListDataRequest(Activity context,String categoryId,OnShoppingCategoryListDataRequestListener l) {
		super(context);
		listener = l;

		//http params
		addParams("categoryId",categoryId);
		setUrl(GreenlandUrlManager.ShoppingClassiFicationListUrl);
	}

	@Override
	protected void fail(String msg) {
		// Both hooks skip the callback when the constructor was given a null listener.
		if(listener != null)
			listener.onFail(msg);
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		GoodsCategoryListInfo infos = new Gson().fromJson(obj, GoodsCategoryListInfo.class);
		if(listener != null)
			listener.onSuccess(infos);
	}

	public interface OnShoppingCategoryListDataRequestListener{
		public void onSuccess(GoodsCategoryListInfo infos);
		public void onFail(String msg);
	}
}
