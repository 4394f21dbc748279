/*
 * Fetches one hotel's details. The constructor stores the listener and builds the URL by appending
 * the hotel id to the same base URL that HotelListRequest uses. The BaseRequest overrides forward
 * a failure message or the reply parsed as one HotelDataInfo.
 */
package com.lanmetro.netapi.hotel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.hotel.info.HotelDataInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotelDetailListRequest extends BaseRequest {

	public interface OnHotelDetailListRequestListener {
		public void onFail(String msg);

		public void onSuccess(HotelDataInfo infos);
	}

	private OnHotelDetailListRequestListener listener;

	public HotelDetailListRequest(Activity context, String id,
			OnHotelDetailListRequestListener listener) {
		super(context);
		this.listener = listener;
		// The id is concatenated with no separator, so a null id appends the text "null".
		setUrl(GreenlandUrlManager.BookHotelUrl + id);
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
		HotelDataInfo infos = gson.fromJson(obj, HotelDataInfo.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}
}
