/*
 * Requests one page of the wash-car list. The page number is sent as a parameter, and the response
 * is parsed by Gson into WasCarListInfo and passed to the listener. Its callbacks are capitalised
 * OnFail and OnSuccess, unlike the sibling listeners.
 */
package com.lanmetro.netapi.washCar;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.washcar.info.WasCarListInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class WashCarListRequest extends BaseRequest {

	private OnWashCarListRequestListener mListener;
	
	public WashCarListRequest(Activity context, int curPage,OnWashCarListRequestListener listener) {
		super(context);
		
		setUrl(GreenlandUrlManager.WashCarListUrl);
		// The int becomes a decimal string under the key reuqestPage, used exactly as written; for
		// example, curPage 3 is sent as "3".
		addParams("reuqestPage", curPage + ""); 
		mListener = listener;
	}

	@Override
	public void fail(String msg) {
		if(mListener != null){
			mListener.OnFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// Writes the whole raw response to the error log with an empty tag before parsing.
		Log.e("", obj.toString());
		
		WasCarListInfo info = new Gson().fromJson(obj, WasCarListInfo.class);
		if(mListener != null){
			mListener.OnSuccess(info);
		}
	}

	public interface OnWashCarListRequestListener{
		public void OnFail(String resultJsonString);
		public void OnSuccess(WasCarListInfo info);
	}
}
