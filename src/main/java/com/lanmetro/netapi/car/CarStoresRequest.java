/*
 * Fetches the rental stores and delivers them to a listener. Only the URL is set. resultToInfos
 * reads the carStoreList array from the response object, maps each element to a StoreInfo with
 * Gson, and passes the ArrayList to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.StoreInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CarStoresRequest extends BaseRequest {

	public interface OnCarStoresRequestListener {
		public void onSuccess(ArrayList<StoreInfo> mInfoList);

		public void onFail(String msg);
	}

	private OnCarStoresRequestListener mListener;

	public CarStoresRequest(Activity context, OnCarStoresRequestListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.CarStoresUrl);
		mListener = listener;
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// The response must be an object that holds a carStoreList array. An empty array still
		// reaches onSuccess as an empty list.
		JsonElement arraylist = obj.getAsJsonObject().get("carStoreList");
		ArrayList<StoreInfo> infos = new ArrayList<StoreInfo>();
		JsonArray array = arraylist.getAsJsonArray();
		for (JsonElement item : array) {
			StoreInfo info = new Gson().fromJson(item, StoreInfo.class);
			infos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}
}
