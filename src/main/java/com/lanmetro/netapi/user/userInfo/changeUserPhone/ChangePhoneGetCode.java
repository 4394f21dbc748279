/*
 * Sends the current user's token to the phone-change code URL and reports success or a failure
 * message to a listener. No response data is passed on.
 */
package com.lanmetro.netapi.user.userInfo.changeUserPhone;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ChangePhoneGetCode extends BaseRequest {

	private OnGetCodeRequestResultListener mListener;
	
	public interface OnGetCodeRequestResultListener{
		public void onSuccess();
		public void onFail(String msg);
	}
	
	public ChangePhoneGetCode(Activity mContext,OnGetCodeRequestResultListener listener) {
		super(mContext);
		// The token is read from GreenlandApplication when the object is constructed. Null user
		// info throws here, and a later change of user does not affect this request.
		this.addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		this.setUrl(GreenlandUrlManager.ChangePhoneNumberGetCode);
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
		if(mListener!=null){
			mListener.onSuccess();
		}	
	}

}
