/*
 * Loads second-level menu categories from a URL that the caller supplies, adding the current
 * user's token as a parameter. The JSON array response is turned into a list of MapInfo objects
 * for the listener.
 */
package com.lanmetro.netapi.filter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.BaseRequest;

import java.util.ArrayList;

/**
 * 二级菜单类别请求
 *
 */
public class FilterListRequest extends BaseRequest {

	private OnFilterListRequestResultListener listener;

	public FilterListRequest(Activity context, String url, OnFilterListRequestResultListener listener) {
		super(context);
		this.listener = listener;
		// The token is read from the application singleton once, when the request is constructed.
		// User info must exist at that moment, and a later token change does not affect this
		// request.
		addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		setUrl(url);
	}

	@Override
	public void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		ArrayList<MapInfo> allInfos = new ArrayList<MapInfo>();

		// A response that is not an array makes getAsJsonArray throw. An empty array gives
		// onSuccess an empty list.
		JsonArray array = obj.getAsJsonArray();
		for(JsonElement jsonelement : array){
			Gson gson = new Gson();
			MapInfo info = gson.fromJson(jsonelement, MapInfo.class);
			allInfos.add(info);
		}

		if(listener != null){
			listener.onSuccess(allInfos);
		}
	}
	
	public interface OnFilterListRequestResultListener{
		public void onSuccess(ArrayList<MapInfo> allInfos);
		public void onFail(String msg);
	}
}
