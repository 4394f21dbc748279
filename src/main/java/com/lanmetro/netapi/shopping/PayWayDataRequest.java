/*
 * Asks GreenlandUrlManager.PayWayUrl for payment options, sending a single requestCode. The reply
 * is decoded into PayWayInfo and passed to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.model.PayWayInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class PayWayDataRequest extends BaseRequest {

	private OnPayWayDataRequestListener listener;


	public PayWayDataRequest(Activity context , String requestCode,
			OnPayWayDataRequestListener l) {
		super(context);
		listener = l;
		// requestCode is the only parameter, and no token is attached.
		addParams("requestCode", requestCode);
		setUrl(GreenlandUrlManager.PayWayUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// A mismatched payload makes Gson throw, so onSuccess then never fires.
		PayWayInfo infos = new Gson().fromJson(obj,
				PayWayInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}
	
	/**
	 * A null listener is allowed, and both callbacks are then skipped.
	 */
	public interface OnPayWayDataRequestListener {
		public void onSuccess(PayWayInfo infos);
		public void onFail(String msg);
	}
}
