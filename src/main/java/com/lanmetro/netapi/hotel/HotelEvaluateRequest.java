/*
 * Posts a hotel review. The constructor copies the scores, the comment text, commentImages and a
 * token from a HotelEvaluateInfo into request parameters, stores the listener and fixes the
 * add-comment URL. A successful reply body is ignored, and onSuccess carries no data; failures
 * pass the message on.
 */
package com.lanmetro.netapi.hotel;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.hotel.info.HotelEvaluateInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotelEvaluateRequest extends BaseRequest {

	public interface OnHotelEvaluateRequestListener {
		public void onFail(String msg);

		public void onSuccess();
	}

	private OnHotelEvaluateRequestListener listener;

	public HotelEvaluateRequest(Activity context, HotelEvaluateInfo info,
			OnHotelEvaluateRequestListener listener) {
		super(context);
		setData(info);
		this.listener = listener;
		setUrl(GreenlandUrlManager.HotelAddComment);
	}

	private void setData(HotelEvaluateInfo info) {
		addParams("hotel_id", info.hotel_id);
		// Unlike the booking request, the token here is taken from the review object, not from the
		// application's user info.
		addParams("token", info.token);
		addParams("totalScore", info.totalScore);
		addParams("serviceScore", info.serviceScore);
		addParams("roomScore", info.roomScore);
		addParams("environmentScore", info.environmentScore);
		addParams("comment", info.comment);
		addParams("commentImages", info.commentImages);
	}

	@Override
	public void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (listener != null) {
			listener.onSuccess();
		}
	}
}
