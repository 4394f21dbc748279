/*
 * Asks for the cost of renting over a time span and returns the raw response text. The constructor
 * sets the endpoint and adds the start and end times, address, token and car id as parameters.
 * resultToInfos does no mapping and passes the JSON text of the element to onSuccess.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CarRentCostRequest extends BaseRequest {

	public interface OnCarRentCostListenr {
		public void onSuccess(String cost);

		public void onFail(String msg);
	}

	private OnCarRentCostListenr mListener;

	public CarRentCostRequest(Activity context, String start_time,
			String end_time, String address, String id, String token,
			OnCarRentCostListenr l) {
		super(context);
		setUrl(GreenlandUrlManager.CarRentCostUrl);
		mListener = l;
		setData(start_time, end_time, address, id, token);
	}

	private void setData(String start_time, String end_time, String address,
			String id, String token) {
		addParams("start_time", start_time);
		addParams("end_time", end_time);
		addParams("address", address);
		addParams("token", token);
		addParams("id", id);
	}

	@Override
	protected void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if (mListener != null) {
			// toString produces JSON text, so a string result arrives wrapped in its quotes; for
			// example, 120 sent as a string arrives as "120" with the quotes.
			mListener.onSuccess(obj.toString());
		}
	}

}
