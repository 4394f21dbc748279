/*
 * Starts a payment by sending the token and amount to PaymentUrl. The reply is parsed by Gson into
 * PayMentResponseInfo, whose only field is order_number. Both hooks skip the callback when no
 * listener was given.
 */
package com.lanmetro.netapi.pay;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class PayMentRequest extends BaseRequest {

	private OnPayMentRequestResultListener mListener;

	public PayMentRequest(Activity mContext, String token,
			String pay_amount,
			OnPayMentRequestResultListener mListener) {
		super(mContext);
		setPayInfo(token, pay_amount);
		setUrl(GreenlandUrlManager.PaymentUrl);
		this.mListener = mListener;
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// Gson fills fields by name, so only a reply key named order_number is kept and any other
		// keys are ignored.
		PayMentResponseInfo info = gson.fromJson(obj, PayMentResponseInfo.class);
		if (mListener != null) {
			mListener.onSuccess(info);
		}
	}

	private void setPayInfo(String token, String pay_amount) {
		addParams("token", token);
		// The amount goes out under the key "pay_ment", not "pay_amount", and the string is passed
		// through unformatted.
		addParams("pay_ment", pay_amount);
	}

	public interface OnPayMentRequestResultListener {
		public void onSuccess(PayMentResponseInfo info);

		public void onFail(String msg);
	}

}
