/*
 * Fetches the list of refund reasons for an order by sending the token, the order id (as "id") and
 * the type to the reason-list URL. On success the payload is read as a JSON array, and each
 * element is converted into a MapInfo. The resulting list is handed to the listener.
 */
package com.lanmetro.netapi.user.refund;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class RefundReasonRequest extends BaseRequest {

	private OnMyRefundReuqestListener listener;

	public RefundReasonRequest(Activity context, String token, String type, String orderid, OnMyRefundReuqestListener listener) {
		super(context);

		this.listener = listener;
		this.addParams("token", token);
		this.addParams("id", orderid);
		this.addParams("type", type);
		this.setUrl(GreenlandUrlManager.RefundReasonList);
	}

	public interface OnMyRefundReuqestListener {
		void onSuccess(ArrayList<MapInfo> infos);

		void onFail(String failString);
	}

	@Override
	protected void fail(String failString) {
		if (listener != null) {
			listener.onFail(failString);
		}
	}

	@Override
	protected void resultToInfos(JsonElement json) {
		// The list keeps the array's order. An empty array yields an empty list, which is still
		// passed to onSuccess.
		ArrayList<MapInfo> infos = new ArrayList<MapInfo>();
		JsonArray array = new Gson().fromJson(json, JsonArray.class);
		int length = array.size();
		for (int i = 0; i < length; i++) {
			MapInfo info = new Gson().fromJson(array.get(i), MapInfo.class);
			infos.add(info);
		}
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}

}
