/*
 * Fetches one page of the hotel list. The constructor sends the page number as a parameter, stores
 * the listener and fixes the hotel base URL. The BaseRequest overrides forward a failure message
 * or the reply parsed as one HotelRequestInfo.
 */
package com.lanmetro.netapi.hotel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.hotel.info.HotelRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotelListRequest extends BaseRequest {

	public interface OnHotelListRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(HotelRequestInfo infos);
	}

	private OnHotelListRequestResultListener listener;

	public HotelListRequest(Activity context, int pageNumber,
			OnHotelListRequestResultListener listener) {
		super(context);
		// Integer.toString writes the number in decimal, so 3 becomes "3". There is no range
		// check, so 0 or a negative page is sent as it is.
		addParams("page", Integer.toString(pageNumber));
		this.listener = listener;
		setUrl(GreenlandUrlManager.BookHotelUrl);
	}

	@Override
	public void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		HotelRequestInfo infos = gson.fromJson(obj, HotelRequestInfo.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}

}
