/*
 * Builds a request to GreenlandUrlManager.IndividualChangeTelUrl carrying a token and a phone
 * number. The result is reported only as success or failure through the nested listener, and the
 * response payload is never parsed.
 */
package com.lanmetro.netapi.personcenter.individual;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class IndividualRequest extends BaseRequest {

	private OnIndividualRequestListener listener;
	
	public IndividualRequest(Activity context,String token,String tel,
			OnIndividualRequestListener l) {
		super(context);
		this.listener = l;
		setUrl(GreenlandUrlManager.IndividualChangeTelUrl);
		setParams(token,tel);
	}
	/**
	 * Both keys are added unconditionally, whatever the value of the token or tel arguments.
	 */
	private void setParams(String token,String tel) {
		addParams("token", token);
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
	

	public interface OnIndividualRequestListener {
		public void onSuccess();
		public void onFail(String msg);
	}
}
