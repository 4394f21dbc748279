/*
 * Fetches the gear entries and passes them to a listener. The request sends no parameters.
 * resultToInfos maps each element of the response array to a GearInfo with Gson, writes a debug
 * log line, and passes the list to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.GearInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class CarGearRequest extends BaseRequest {

	public interface OnCarGearListener {
		public void onSuccess(ArrayList<GearInfo> infos);

		public void onFail(String msg);
	}

	private OnCarGearListener mListener;

	public CarGearRequest(Activity context, OnCarGearListener l) {
		super(context);
		mListener = l;
		setUrl(GreenlandUrlManager.CarGearUrl);
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		ArrayList<GearInfo> infos = new ArrayList<GearInfo>();
		// The body is read as a bare array, unlike the brand and store requests, which read an
		// array wrapped in an object. An empty array gives an empty list.
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			GearInfo info = new Gson().fromJson(item, GearInfo.class);
			infos.add(info);
		}
		if (infos.equals(null)) {
			Log.d("devuser", "the infos is null");
		} else {
			Log.d("devuser", "the infos in not null");
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}

}
