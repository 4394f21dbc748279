/*
 * Fetches the food home page summary with no parameters. Gson maps the whole response onto a
 * FoodHomePageInfo for the listener, and failure messages are passed through unchanged.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.FoodHomePageInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class FoodSummaryRequest extends BaseRequest {

	private OnFoodSummaryRequestRequestListener listener;


	public FoodSummaryRequest(Activity context, OnFoodSummaryRequestRequestListener listener) {
		super(context);
		this.listener = listener;
		setUrl(GreenlandUrlManager.FoodHomePageUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}
	
	/***
	 * 
	 * json 数据解析
	 */
	@Override
	protected void resultToInfos(JsonElement json) {
		Gson gson = new Gson();
		// The response object is mapped in a single step; when the listener is null, the parsed
		// info is discarded.
		FoodHomePageInfo info = gson.fromJson(json, FoodHomePageInfo.class);


		if(listener != null){
			listener.onSuccess(info);
		}
	}


	/**
	 * 成功、失败回调
	 *
	 */
	public interface OnFoodSummaryRequestRequestListener{
		public void onSuccess(FoodHomePageInfo info);
		public void onFail(String msg);
	}

}
