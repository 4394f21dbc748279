/*
 * Asks for a refund of selected tickets in a movie order. The token, orderId and list of ticket
 * ids go to the refund URL, and the raw reply is returned to a listener as JSON text.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class MyTradeMovieRefundmentRequest extends BaseRequest {

	private OnMyTradeMovieRefundmentReuqestListener listener;

	public MyTradeMovieRefundmentRequest(Activity mContext, String token,
			String orderId,ArrayList<String> ticketId,
			OnMyTradeMovieRefundmentReuqestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		this.addParams("orderId", orderId);
		// Unlike the string parameters, the whole ArrayList is handed to addParams under
		// ticketList, so its encoding is decided by BaseRequest.
		this.addParams("ticketList", ticketId);
		this.setUrl(GreenlandUrlManager.Movierefundment);
	}

	public interface OnMyTradeMovieRefundmentReuqestListener {
		public void onFail(String msg);

		public void onSuccess(String info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Any response counts as success here, including a JSON null, which arrives as the text
		// "null".
		if (listener != null) {
			listener.onSuccess(obj.toString());
		}

	}

}
