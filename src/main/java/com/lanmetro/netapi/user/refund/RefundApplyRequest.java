/*
 * Submits a refund application for an item identified by id and type. A reason id, a price, a
 * free-text note and two string lists are sent as parameters to the refund-apply URL. On success
 * the listener gets the raw JSON text of the result rather than a parsed object, and on failure it
 * gets the message.
 */
package com.lanmetro.netapi.user.refund;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class RefundApplyRequest extends BaseRequest {

	private OnRefundApplyRequestListener listener;

	public RefundApplyRequest(Activity context, String token, String id, String type, String reasonid,String price,String moreinfo, ArrayList<String> goodslist,ArrayList<String> photelist, OnRefundApplyRequestListener listener) {
		super(context);

		this.listener = listener;
		this.addParams("token", token);
		this.addParams("type", type);
		this.addParams("id", id);
		this.addParams("reasonid", reasonid);
		this.addParams("price", price);
		this.addParams("moreinfo", moreinfo);
		this.addParams("goodslist",goodslist);
		this.addParams("photelist", photelist);
		this.setUrl(GreenlandUrlManager.RefundApply);
	}

	public interface OnRefundApplyRequestListener {
		void onSuccess(String infos);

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
		if (listener != null) {
			// toString produces JSON text, so a string result arrives with its quotes: the result
			// ok is delivered as "ok", quotes included.
			listener.onSuccess(json.toString());
		}
	}

}
