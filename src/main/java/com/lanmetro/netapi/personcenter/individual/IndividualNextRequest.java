/*
 * Builds a request to GreenlandUrlManager.IndividualChangeTelNextUrl that sends only the session
 * token. The outcome goes to the nested listener: fail forwards the message, and resultToInfos
 * discards the payload.
 */
package com.lanmetro.netapi.personcenter.individual;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class IndividualNextRequest extends BaseRequest {

	private OnIndividualNextRequestListener listener;
	
	public IndividualNextRequest(Activity context,String token,
			OnIndividualNextRequestListener l) {
		super(context);
		this.listener = l;
		setUrl(GreenlandUrlManager.IndividualChangeTelNextUrl);
		setParams(token);
	}
	private void setParams(String token) {
		addParams("token", token);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if (listener!=null) {
			listener.onSuccess("");
		}	
	}

	/**
	 * A null listener is allowed, and both callbacks are then skipped.
	 */
	public interface OnIndividualNextRequestListener {
		public void onSuccess(String msg);
		public void onFail(String msg);
	}
}
