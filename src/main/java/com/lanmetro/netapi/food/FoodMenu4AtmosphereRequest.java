/*
 * Fetches the food shop atmosphere options and sends no parameters. The response array is
 * converted element by element into Status objects and passed to the listener as one list, while
 * failure messages go to onFail.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.Status;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

/**
 * 餐饮菜单请求
 *
 */
public class FoodMenu4AtmosphereRequest extends BaseRequest {
	private onFoodMenu4AtmosphereRequestListener listener;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FoodMenu4AtmosphereRequest(Activity context, onFoodMenu4AtmosphereRequestListener listener) {
		super(context);
		this.listener = listener;
		setUrl(GreenlandUrlManager.FoodShopAtmosphereListUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		ArrayList<Status> allInfos = new ArrayList<Status>();
		
		// Gson reads the response as a JsonArray, so a response that is not an array fails here
		// before any Status is built.
		JsonArray jsonarray = new Gson().fromJson(obj, JsonArray.class);
		
		// Elements are converted in index order, so the list keeps the server's order. For
		// example, a three-element array yields a list of size 3.
		for(int i = 0 ; i < jsonarray.size() ; i++){
			Status tempInfo = new Gson().fromJson(jsonarray.get(i), Status.class);
			allInfos.add(tempInfo);
		}
		
		// When the listener is null, the converted list is built and then dropped.
		if(listener != null){
			listener.onSuccess(allInfos);
		}
	}
	
	/**
	 * 成功、失败回调
	 *
	 */
	public interface onFoodMenu4AtmosphereRequestListener{
		public void onSuccess(ArrayList<Status> allInfos);
		public void onFail(String msg);
	}
}
