/*
 * Builds a refund-detail query for one order. The constructor stores the listener, adds the token
 * and type parameters, and targets the refund list URL with the order id appended. The two
 * overrides route the outcome to the listener, with Gson turning a success payload into a
 * RefundDetailInfo.
 */
package com.lanmetro.netapi.user.refund;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.refund.info.RefundDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyRefundDetailRequest extends BaseRequest {

	private OnMyRefundDetailReuqestListener listener;

	public MyRefundDetailRequest(Activity context, String token, String orderid, String type,OnMyRefundDetailReuqestListener listener) {
		super(context);

		this.listener = listener;
		this.addParams("token", token);
		this.addParams("type", type);
		// The order id becomes a path segment on the same base URL that MyRefundRequest uses, so
		// orderid "42" gives RefundmentList + "/42".
		this.setUrl(GreenlandUrlManager.RefundmentList + "/" + orderid);
	}

	public interface OnMyRefundDetailReuqestListener {
		void onSuccess(RefundDetailInfo info);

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
		RefundDetailInfo infos = new Gson().fromJson(json, RefundDetailInfo.class);
		if (listener != null) {
			listener.onSuccess(infos);
		}
	}

}
