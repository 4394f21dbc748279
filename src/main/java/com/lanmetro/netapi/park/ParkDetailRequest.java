/*
 * Loads the details of one park. The id is appended straight onto ParkDetailUrl, with no separator
 * or encoding added here, and no parameters are sent. Results reach the listener through fail and
 * resultToInfos.
 */
package com.lanmetro.netapi.park;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.app.park.info.ParkDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ParkDetailRequest extends BaseRequest {

	private OnParkDetailListener mListener;

	public ParkDetailRequest(Activity mContext, String id,
			OnParkDetailListener mListener) {
		super(mContext);
		this.mListener = mListener;
		setUrl(GreenlandUrlManager.ParkDetailUrl + id);
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// getAsJsonObject throws IllegalStateException if the payload is not a JSON object, so an
		// array or primitive reply fails here before any parsing.
		JsonObject jobj = obj.getAsJsonObject();
		Gson gson = new Gson();
		ParkDetailInfo infos = gson.fromJson(jobj, ParkDetailInfo.class);
		// When parsing yields null, the listener gets neither onSuccess nor onFail.
		if (mListener != null && infos != null) {
			mListener.onSuccess(infos);
		}
	}

	public interface OnParkDetailListener {
		public void onSuccess(ParkDetailInfo infos);

		public void onFail(String msg);
	}

}
