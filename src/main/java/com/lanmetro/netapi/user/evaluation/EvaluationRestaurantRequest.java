/*
 * Loads one page of restaurant evaluations, narrowed by filterId, and returns the filters, total
 * page count and items as an EvaluationRestaurantResponseInfo. The constructor sets the parameters
 * and the URL, and the listener gets either the parsed reply or the failure message.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class EvaluationRestaurantRequest extends BaseRequest {

	private OnEvaluationRestaurantRequestListener listener;
	
	public interface OnEvaluationRestaurantRequestListener{
		void onSuccess(EvaluationRestaurantResponseInfo info);
		void onFail(String info);
	}
	
	public EvaluationRestaurantRequest(final Activity mContext, String token, String page, String filterId, final OnEvaluationRestaurantRequestListener listener){
		super(mContext);
		this.listener = listener;
		
		addParams("token", token);
		addParams("page", page);
		addParams("filterId", filterId);
		
		setUrl(GreenlandUrlManager.EvaluationResturantUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}
	
	@Override
	protected void resultToInfos(JsonElement obj) {
		
		// A reply that does not match the class shape throws JsonSyntaxException here, so neither
		// listener method is called.
		EvaluationRestaurantResponseInfo info = new Gson().fromJson(obj, EvaluationRestaurantResponseInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
		
	}

}
