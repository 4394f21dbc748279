/*
 * Sends the old and new password with the current user's token to the change-password URL. It
 * reports success or failure to a listener without any response data.
 */
package com.lanmetro.netapi.user.userInfo;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class UserChangePasswordRequest extends BaseRequest{

	private OnChangePasswordRequestListener mListener;
	
	public interface OnChangePasswordRequestListener{
		public void onSuccess();
		public void onFail(String msg);
	}
	
	public UserChangePasswordRequest(Activity mContext,String oldPassword,String newPassword,OnChangePasswordRequestListener listener) {
		super(mContext);
		// The token comes from GreenlandApplication's stored user info rather than a constructor
		// argument, so that user info must already be set when this object is built.
		this.addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		this.addParams("oldPassword", oldPassword);
		this.addParams("newPassword", newPassword);
		this.setUrl(GreenlandUrlManager.ChangePassword);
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
		// The response content is never checked, so success means only that resultToInfos was
		// reached.
		if(mListener!=null){
			mListener.onSuccess();
		}	
	}

}
