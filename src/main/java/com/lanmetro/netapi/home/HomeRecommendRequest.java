/*
 * Loads the home-screen recommendations. The constructor fixes the recommend URL and keeps the
 * listener, and the BaseRequest overrides forward either a failure message or the reply as a list
 * of RecommendInfo, read from a JSON array in element order. A null listener makes both outcomes
 * no-ops.
 */
package com.lanmetro.netapi.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.main.recommend.RecommendInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class HomeRecommendRequest extends BaseRequest {

	public interface OnHomeRecommendRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(ArrayList<RecommendInfo> infos);
	}

	private OnHomeRecommendRequestResultListener mListener = null;

	public HomeRecommendRequest(Activity context,
			OnHomeRecommendRequestResultListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.HomeRecommendUrl);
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
		ArrayList<RecommendInfo> infos = new ArrayList<RecommendInfo>();
		// A reply that is not a JSON array throws IllegalStateException here, before the listener
		// hears anything. An empty array gives an empty list.
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			RecommendInfo info = new Gson().fromJson(item, RecommendInfo.class);
			infos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(infos);
		}
	}

}
