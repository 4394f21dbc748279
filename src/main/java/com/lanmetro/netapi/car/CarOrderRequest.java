/*
 * Submits a car rental order built from a CarOrderInfo and reports the order number to a listener.
 * The constructor sets the endpoint and copies nine order fields into request parameters through
 * setData. resultToInfos parses the response again with org.json to read order_number, and logs
 * the error instead of failing when that lookup throws.
 */
package com.lanmetro.netapi.car;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.lanmetro.app.carrental.info.CarOrderInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOrderRequest extends BaseRequest {

	public interface OnCarOrderListener {
		public void onSuccess(String message);

		public void onFail(String msg);
	}

	private OnCarOrderListener mListener;

	public CarOrderRequest(Activity context, CarOrderInfo info,
			OnCarOrderListener l) {
		super(context);
		mListener = l;
		setUrl(GreenlandUrlManager.CarOrderUrl);
		setData(info);
	}

	public void setData(CarOrderInfo info) {
		addParams("address", info.address);
		addParams("drive_no", info.drive_no);
		addParams("end_time", info.end_time);
		addParams("id", info.id);
		addParams("start_time", info.start_time);
		addParams("tel", info.tel);
		addParams("user", info.user);
		addParams("token", info.token);
		addParams("paymentMethod",info.paymentMethod);
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		String value = "";
		try {
			// The Gson element is turned back into text so that org.json can parse it. A missing
			// order_number key raises JSONException, which is caught below.
			value = (String) new JSONObject(obj.toString()).get("order_number");
		} catch (JSONException e) {
			Log.e("Error", e.toString());
		}
		if (mListener != null) {
			// value stays empty when the response has no order number
			mListener.onSuccess(value);
		}
	}

}
