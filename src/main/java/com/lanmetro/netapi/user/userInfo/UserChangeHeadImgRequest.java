/*
 * Uploads new head image data for the user held by GreenlandApplication and reports only success
 * or a failure message to a listener.
 */
package com.lanmetro.netapi.user.userInfo;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class UserChangeHeadImgRequest extends BaseRequest{

	private OnChangeRequestResultListener mListener;
	
	public interface OnChangeRequestResultListener{
		public void onSuccess();
		public void onFail(String msg);
	}
	
	public UserChangeHeadImgRequest(Activity mContext,String imgData,OnChangeRequestResultListener listener) {
		super(mContext);
		// The token is read from the application's current user info at construction, so if
		// getUserInfo() returns null the constructor throws.
		this.addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		this.addParams("imgData", imgData);
		this.setUrl(GreenlandUrlManager.ChangHeadImg);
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
		// The response body is ignored, and reaching resultToInfos alone counts as success.
		if(mListener!=null){
			mListener.onSuccess();
		}	
	}

}
