/*
 * Requests one page of the bicycle listing and parses the reply into a BicycleRequestInfo for the
 * listener.
 */
package com.lanmetro.netapi.bicycle;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.bicycle.info.BicycleRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class BicycleMainRequest extends BaseRequest {

	public interface OnBicycleRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(BicycleRequestInfo info);
	}

	private OnBicycleRequestResultListener mListener;

	public BicycleMainRequest(Activity context, int pageNum,
			OnBicycleRequestResultListener onBicycleRequestResultListener) {
		super(context);

		setUrl(GreenlandUrlManager.BicycleMainUrl);
		// The page number is sent as text; for example, page 2 is sent as "2".
		addParams("page", pageNum + "");

		this.mListener = onBicycleRequestResultListener;
	}



	@Override
	public void fail(String msg) {
		if (mListener != null)
			mListener.onFail(msg);
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		
		// Gson fills one BicycleRequestInfo from the whole reply element, and does so even when no
		// listener is set.
		BicycleRequestInfo mInfos = gson.fromJson(obj, BicycleRequestInfo.class ); 
		if (mListener != null)
			mListener.onSuccess(mInfos);
	}

}
