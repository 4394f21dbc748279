/*
 * Looks up the user's balance using a token and reports it as a string. The token is added through
 * a private helper, and the result is mapped onto the private BalanceInfo holder. Only that
 * holder's balance field reaches the listener.
 */
package com.lanmetro.netapi.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class UserBalanceRequest extends BaseRequest {
	private OnBalanceRequestResultListener mListener;

	public UserBalanceRequest(Activity context, String token, OnBalanceRequestResultListener listener) {
		super(context);
		setHttpParams(token);
		setUrl(GreenlandUrlManager.UserBalanceUrl);
		mListener = listener;
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		BalanceInfo info = new Gson().fromJson(obj, BalanceInfo.class);
		if (mListener != null) {
			mListener.onSuccess(info.balance);
		}
	}

	private void setHttpParams(String token) {
		addParams("token", token);
	}

	/**
	 * Holds the one field Gson reads from the result; any other keys in the JSON are ignored.
	 */
	private class BalanceInfo {
		public String balance;
	}

	public interface OnBalanceRequestResultListener {
		public void onSuccess(String balance);
		public void onFail(String msg);
	}
}
