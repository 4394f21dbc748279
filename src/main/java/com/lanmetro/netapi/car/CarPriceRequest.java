/*
 * Fetches the rental cost entries and delivers them to a listener. The request sends no
 * parameters. resultToInfos expects the response to be a JSON array, maps each element to a
 * CostInfo with Gson, and passes the list to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.CostInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CarPriceRequest extends BaseRequest {

	public interface OnCarPriceListener {
		public void onSuccess(ArrayList<CostInfo> infos);

		public void onFail(String msg);
	}

	private OnCarPriceListener mListener;

	public CarPriceRequest(Activity context, OnCarPriceListener l) {
		super(context);
		mListener = l;
		setUrl(GreenlandUrlManager.CarCostUrl);
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		ArrayList<CostInfo> infos = new ArrayList<CostInfo>();
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			// A new Gson instance is built for each element, and the mapped objects keep the order
			// of the array.
			CostInfo info = new Gson().fromJson(item, CostInfo.class);
			infos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}

}
