/*
 * Fetches the food shop type list from FoodShopTypeListUrl with no parameters. The response array
 * is read into Status objects in server order and delivered as a single list, and failures are
 * passed through as a message.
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
public class FoodMenu4TypeRequest extends BaseRequest {
	private onFoodMenu4TypeRequestListener listener;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FoodMenu4TypeRequest(Activity context, onFoodMenu4TypeRequestListener listener) {
		super(context);
		this.listener = listener;
		setUrl(GreenlandUrlManager.FoodShopTypeListUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	
	/**
	 * 解析返回的状态列表
	 */
	@Override
	protected void resultToInfos(JsonElement obj) {
		ArrayList<Status> allInfos = new ArrayList<Status>();
		
		// The whole response must be a JSON array for this conversion to succeed; an empty array
		// leads to an empty list in onSuccess.
		JsonArray jsonarray = new Gson().fromJson(obj, JsonArray.class);
		
		for(int i = 0 ; i < jsonarray.size() ; i++){
			// A new Gson instance is created for each element. Each element's fields map onto
			// Status by name.
			Status tempInfo = new Gson().fromJson(jsonarray.get(i), Status.class);
			allInfos.add(tempInfo);
		}
		
		if(listener != null){
			listener.onSuccess(allInfos);
		}
	}
	
	/**
	 * 成功、失败回调
	 *
	 */
	public interface onFoodMenu4TypeRequestListener{
		public void onSuccess(ArrayList<Status> allInfos);
		public void onFail(String msg);
	}
}
