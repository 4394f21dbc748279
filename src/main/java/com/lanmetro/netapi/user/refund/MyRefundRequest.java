/*
 * Requests a page of the user's refunds by sending token, filterId, page and type as parameters to
 * the base refund list URL. Gson deserializes a success payload into a RefundInfolist for the
 * listener. Failures pass the message through unchanged, and when the listener is null both
 * outcomes are dropped.
 */
package com.lanmetro.netapi.user.refund;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.refund.info.RefundInfolist;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyRefundRequest extends BaseRequest {

	private OnMyRefundReuqestListener listener;

	public MyRefundRequest(Activity context, String token, String type, String filterId, String page, OnMyRefundReuqestListener listener) {
		super(context);

		this.listener = listener;
		this.addParams("token", token);
		this.addParams("filterId", filterId);
		this.addParams("page", page);
		this.addParams("type", type);
		// This is the same base URL as the detail request, but here no order id segment is
		// appended.
		this.setUrl(GreenlandUrlManager.RefundmentList);
	}

	public interface OnMyRefundReuqestListener {
		void onSuccess(RefundInfolist infos);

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
		RefundInfolist infos = new Gson().fromJson(json, RefundInfolist.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}

}
