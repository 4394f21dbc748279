/*
 * Builds a request to GreenlandUrlManager.IndividualChangeTelConfirmUrl with a token, a check
 * number and a phone number. The outcome is reported through the nested listener: fail passes the
 * message on, and resultToInfos ignores the payload and only signals success.
 */
package com.lanmetro.netapi.personcenter.individual;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class IndividualConfirmRequest extends BaseRequest {

	private OnIndividualNextRequestListener listener;
	
	public IndividualConfirmRequest(Activity context,String token,String checkNumber, String tel,
			OnIndividualNextRequestListener l) {
		super(context);
		this.listener = l;
		setUrl(GreenlandUrlManager.IndividualChangeTelConfirmUrl);
		// checkNumber is sent under the key checkNum, not checkNumber.
		setParams(token,checkNumber, tel);
	}
	private void setParams(String token,String checkNumber,String tel) {
		addParams("token", token);
		addParams("checkNum", checkNumber);
		addParams("tel", tel);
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
			listener.onSuccess();
		}	
	}

	/**
	 * This listener has the same simple name as the one nested in IndividualNextRequest, but its
	 * onSuccess takes no argument, so the two types are not interchangeable and callers must
	 * import the right outer class.
	 */
	public interface OnIndividualNextRequestListener {
		public void onSuccess();
		public void onFail(String msg);
	}
}
