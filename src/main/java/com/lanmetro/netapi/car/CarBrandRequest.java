/*
 * Fetches the car brands and delivers them to a listener. The request sends no parameters beyond
 * its URL. resultToInfos reads the brandInfoList array from the response object, maps each element
 * to a BrandInfo with Gson, and passes the resulting LinkedList to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.BrandInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.LinkedList;

public class CarBrandRequest extends BaseRequest{

	public interface OnCarBrandRequestListener {
		public void onSuccess(LinkedList<BrandInfo> mInfoList);

		public void onFail(String msg);
	}

	private OnCarBrandRequestListener mListener;

	public CarBrandRequest(Activity context,
			OnCarBrandRequestListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.CarBrandUrl);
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
		// The response must be an object that holds a brandInfoList array, because getAsJsonObject
		// throws IllegalStateException for any other shape.
		JsonElement arraylist = obj.getAsJsonObject().get("brandInfoList");
		JsonArray array = arraylist.getAsJsonArray();
		LinkedList<BrandInfo> infos = new LinkedList<BrandInfo>();
		for (JsonElement item : array) {
			BrandInfo info = new Gson().fromJson(item, BrandInfo.class);
			infos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}
}
