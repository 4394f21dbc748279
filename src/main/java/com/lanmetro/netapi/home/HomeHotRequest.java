/*
 * Loads the home screen's recent hot items. The constructor fixes the hot-items URL and stores the
 * listener, and the BaseRequest overrides either forward a failure message or map a JSON array
 * reply to HotInfo objects, one per element in reply order. With no listener, both outcomes are
 * dropped.
 */
package com.lanmetro.netapi.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.main.hot.HotInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class HomeHotRequest extends BaseRequest {

	public interface OnHomeHotRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(ArrayList<HotInfo> infos);
	}

	private OnHomeHotRequestResultListener mListener = null;

	public HomeHotRequest(Activity context,
			OnHomeHotRequestResultListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.HomeRecendHotUrl);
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
		ArrayList<HotInfo> mInfos = new ArrayList<HotInfo>();
		// A reply that is not a JSON array throws IllegalStateException here. An empty array
		// yields an empty list.
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			HotInfo info = new Gson().fromJson(item, HotInfo.class);
			mInfos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(mInfos);
		}
	}
}
