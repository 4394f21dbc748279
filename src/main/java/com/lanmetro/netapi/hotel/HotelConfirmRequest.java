/*
 * Submits a hotel booking. The constructor copies the order fields and the application's stored
 * user token into request parameters, then fixes the confirm URL. The overrides forward a failure
 * message or the reply parsed as a HotelSubmitSuccessInfo.
 */
package com.lanmetro.netapi.hotel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.hotel.info.HotelOrderInfo;
import com.lanmetro.app.hotel.info.HotelSubmitSuccessInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HotelConfirmRequest extends BaseRequest {

	public interface OnHotelConfirmRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(HotelSubmitSuccessInfo infos);
	}

	private OnHotelConfirmRequestResultListener listener;

	public HotelConfirmRequest(Activity context, HotelOrderInfo info,
			OnHotelConfirmRequestResultListener listener) {
		super(context);
		setData(info);
		this.listener = listener;
		setUrl(GreenlandUrlManager.HotelConfir);
	}

	private void setData(HotelOrderInfo info) {
		// The token comes from the application's user info, not from the order. If getUserInfo()
		// returns null, this line throws NullPointerException, and so does a null info on the next
		// line.
		addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		addParams("hotel_id", info.hotelId);
		addParams("roomId", info.roomId);
		// Several order fields are sent under different keys: liveInTime as startDate, leaveTime
		// as endDate, roomNum as amount, name as person, customTel as phone and userEmail as
		// email.
		addParams("startDate", info.liveInTime);
		addParams("endDate", info.leaveTime);
		addParams("amount", info.roomNum);
		addParams("person", info.name);
		addParams("phone", info.customTel);
		addParams("email", info.userEmail);
		addParams("payType", info.payType);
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
		HotelSubmitSuccessInfo infos = gson.fromJson(obj,
				HotelSubmitSuccessInfo.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}
}
