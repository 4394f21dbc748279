/*
 * Fetches one page of comments for a hotel. The constructor adds hotel_id, filterId and page as
 * request parameters, stores the listener and fixes the comment-list URL. The BaseRequest
 * overrides then forward a failure message or the reply parsed as one HotelCommentAllInfo, and do
 * nothing without a listener.
 */
package com.lanmetro.netapi.hotel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.hotel.info.HotelCommentAllInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotelCommentRequest extends BaseRequest {

	public interface OnHotelCommentRequestListener {
		public void onFail(String msg);

		public void onSuccess(HotelCommentAllInfo all_infos);
	}

	private OnHotelCommentRequestListener listener;

	public HotelCommentRequest(Activity context,
			OnHotelCommentRequestListener listener, String hotel_id,
			String filterId, String pageIndex) {
		super(context);
		setHotelId(hotel_id);
		setFilterId(filterId);
		// All three values are strings passed through unchanged, so the caller must already have
		// turned a page number into text such as "2".
		setPage(pageIndex);
		this.listener = listener;
		setUrl(GreenlandUrlManager.HotelCommentList);
	}

	private void setHotelId(String id) {
		addParams("hotel_id", id);
	}

	private void setFilterId(String id) {
		addParams("filterId", id);
	}

	private void setPage(String page) {
		addParams("page", page);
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
		HotelCommentAllInfo infos = gson.fromJson(obj,
				HotelCommentAllInfo.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}
}
