/*
 * Fetches the home banner ads for a listener. The constructor fixes the banner URL and stores the
 * listener, and the BaseRequest overrides either forward a failure message or map a JSON array
 * reply to AdInfo objects. With no listener, both outcomes are dropped.
 */
package com.lanmetro.netapi.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.util.advertise.AdInfo;

import java.util.ArrayList;

public class HomeBanderRequest extends BaseRequest {

	public interface OnHomeAdRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(ArrayList<AdInfo> infos);
	}

	private OnHomeAdRequestResultListener mListener = null;

	public HomeBanderRequest(Activity context,
			OnHomeAdRequestResultListener listener) {
		super(context);
		setUrl(GreenlandUrlManager.HomeBanderUrl);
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
		ArrayList<AdInfo> mInfos = new ArrayList<AdInfo>();
		// This throws IllegalStateException if the reply is not a JSON array. An empty array still
		// reaches onSuccess, as an empty list.
		JsonArray array = obj.getAsJsonArray();
		for (JsonElement item : array) {
			AdInfo info = new Gson().fromJson(item, AdInfo.class);
			mInfos.add(info);
		}
		if (mListener != null) {
			mListener.onSuccess(mInfos);
		}
	}
}
