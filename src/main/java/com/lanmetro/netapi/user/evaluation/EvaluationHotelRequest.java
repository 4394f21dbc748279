/*
 * Loads one page of hotel evaluations, narrowed by filterId, and returns the filters, page count
 * and hotel list as an EvaluationHotelResponseInfo. The constructor fixes token, page, filterId
 * and the URL, and the listener receives either the parsed reply or the failure message.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class EvaluationHotelRequest extends BaseRequest {

	private OnEvaluationHotelRequestListener listener;
	
	public interface OnEvaluationHotelRequestListener{
		void onSuccess(EvaluationHotelResponseInfo info);
		void onFail(String info);
	}
	
	public EvaluationHotelRequest(final Activity mContext, String token, String page, String filterId, final OnEvaluationHotelRequestListener listener){
		super(mContext);
		this.listener = listener;
		
		addParams("token", token);
		addParams("page", page);
		addParams("filterId", filterId);
		
		setUrl(GreenlandUrlManager.EvaluationHotelUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		
		// Unlike the goods and movie replies, the items here are read from the key hotelList
		// rather than infos.
		EvaluationHotelResponseInfo info = new Gson().fromJson(obj, EvaluationHotelResponseInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
		
	}
}
