/*
 * Fetches the car type entries and delivers them to a listener. The request sends no parameters.
 * resultToInfos treats the response itself as a JSON array, maps each element to a TypeInfo with
 * Gson, and passes the list to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.TypeInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CarTypeRequest extends BaseRequest {

	public interface OnCarTypeListener {
		public void onSuccess(ArrayList<TypeInfo> infos);

		public void onFail(String msg);
	}

	private OnCarTypeListener mListener;

	public CarTypeRequest(Activity context, OnCarTypeListener l) {
		super(context);
		mListener = l;
		setUrl(GreenlandUrlManager.CarTypeUrl);
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();
		// getAsJsonArray throws IllegalStateException when the response is an object or a
		// primitive, so in that case the listener is not called.
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			TypeInfo info = new Gson().fromJson(item, TypeInfo.class);
			infos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}

}
