/*
 * Fetches one wash-car record by id. The id is appended to the detail URL, and the Gson-parsed
 * WashCarDetailInfo or the failure message is forwarded to the listener when one is set.
 */
package com.lanmetro.netapi.washCar;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.washcar.info.WashCarDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class WashCarDetailRequest extends BaseRequest {

	private OnWashCarDetailRequestListener mListener;
	
	public WashCarDetailRequest(Activity context, String id,OnWashCarDetailRequestListener listener) {
		super(context);
		
		// The id is concatenated with no separator or encoding, so it must already be URL-safe. A
		// null id becomes the text "null".
		setUrl(GreenlandUrlManager.WashCarDetailUrl + id);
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
		WashCarDetailInfo info = new Gson().fromJson(obj, WashCarDetailInfo.class);
		if(mListener != null){
			mListener.onSuccess(info);
		}
	}

	public interface OnWashCarDetailRequestListener{
		public void onFail(String resultJsonString);
		public void onSuccess(WashCarDetailInfo info);
	}
}
