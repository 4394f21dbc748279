/*
 * Asks the server to send a verification code to a phone number, posting tel and a code value to
 * the send-check-number URL. On success the result is read as a string and given to the listener.
 */
package com.lanmetro.netapi.user.register;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 类描述：注册前验证码
 * 
 */
public class SendCheckNumberRequest extends BaseRequest{

	private OnRegisterSendCheckNumListener listener;

	public SendCheckNumberRequest(Activity context,String tel,String code, OnRegisterSendCheckNumListener listener) {
		super(context);

		this.listener = listener;
		this.setParams(tel);
		this.addParams("code", code);
		this.setUrl(GreenlandUrlManager.RegisterSendCheckNumkUrl);
	}

	private void setParams(String tel) {
		this.addParams("tel", tel);
	}

	public interface OnRegisterSendCheckNumListener {
		void onSuccess(String result);

		void onFail(String failString);
	}
	
	@Override
	protected void fail(String failString) {
		if(listener!=null){
			listener.onFail(failString);
		}
	}

	@Override
	protected void resultToInfos(JsonElement result) {
		// A JSON null result returns without calling the listener, so neither onSuccess nor onFail
		// fires.
		if(result.isJsonNull()){
			return;
		}
		if(listener!=null){
			listener.onSuccess(result.getAsString());
		}
	}

}
