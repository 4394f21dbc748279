/*
 * Confirms a wash-car order. The constructor copies the order's token, id, person, tel and date
 * into parameters and sets the order URL. A success response is parsed with Gson into
 * WashCarOrderNumInfo and handed to the listener, while a failure passes its message through
 * unchanged. A null listener silently drops both outcomes.
 */
package com.lanmetro.netapi.washCar;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanmetro.app.washcar.info.WashCarOderInfo;
import com.lanmetro.app.washcar.info.WashCarOrderNumInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class WashCarConfirmRequest extends BaseRequest {

	private OnWashCarConfirmRequestListener mListener;
	
	public WashCarConfirmRequest(Activity context, WashCarOderInfo info,OnWashCarConfirmRequestListener listener) {
		super(context);
		
		setOrderInfo(info);
		setUrl(GreenlandUrlManager.WashCarOrderUrl);
		mListener = listener;
		
	}

	@Override
	public void fail(String msg) {
		if(mListener != null){
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// getAsJsonObject throws IllegalStateException when the response element is not a JSON
		// object, so an array or primitive body never reaches the listener.
		JsonObject object = obj.getAsJsonObject();
		WashCarOrderNumInfo info = new Gson().fromJson(object, WashCarOrderNumInfo.class);
		if(mListener != null){
			mListener.onSuccess(info);
		}
	}
	
	/**
	 * Every field is added as it stands, with no null check, so the info object itself must not be
	 * null.
	 */
	private void setOrderInfo(WashCarOderInfo info){
		addParams("token", info.token); 
		addParams("id", info.id); 
		addParams("person", info.person); 
		addParams("tel", info.tel); 
		addParams("date", info.date); 
	}

	public interface OnWashCarConfirmRequestListener{
		public void onFail(String resultJsonString);
		public void onSuccess(WashCarOrderNumInfo info);
	}
}
