/*
 * Submits a check number and the new phone number, with the current user's token, to the
 * phone-change confirmation URL. It reports success or a failure message to a listener.
 */
package com.lanmetro.netapi.user.userInfo.changeUserPhone;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ChangePhoneNumberRequest extends BaseRequest {

	private OnChangePhoneRequestResultListener mListener;
	
	public interface OnChangePhoneRequestResultListener{
		public void onSuccess();
		public void onFail(String msg);
	}
	
	public ChangePhoneNumberRequest(Activity mContext,String checkNum,String newPhoneNumber,OnChangePhoneRequestResultListener listener) {
		super(mContext);
		// The token comes from GreenlandApplication's user info at construction, so null user info
		// makes the constructor throw.
		this.addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		this.addParams("checkNum", checkNum);
		this.addParams("newPhoneNumber",newPhoneNumber);
		this.setUrl(GreenlandUrlManager.ChangePhoneConfirm);
		mListener=listener;
	}

	@Override
	public void fail(String msg) {
		if(mListener!=null){
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// The reply's content is not inspected, so any response that reaches resultToInfos counts
		// as success.
		if(mListener!=null){
			mListener.onSuccess();
		}	
	}

}
