/*
 * Fetches the detail of one restaurant evaluation and hands it to the listener, parsed as
 * EvaluationRestaurantDetailInfo. The id becomes part of the URL path, and the token is the only
 * parameter sent.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.evaluation.info.EvaluationRestaurantDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class EvaluationRestaurantDetailRequest extends BaseRequest {
	private OnEvaluationRestaurantDetailRequestListener listener;
	public interface OnEvaluationRestaurantDetailRequestListener{
		void onSuccess(EvaluationRestaurantDetailInfo info);
		void onFail(String info);
	}
	
	public EvaluationRestaurantDetailRequest(final Activity mContext, String token, String id, final OnEvaluationRestaurantDetailRequestListener listener){
		super(mContext);
		
		this.listener = listener;
		
		addParams("token", token);
		// The URL is built by concatenation, so an id of 3 gives the detail URL ending in 3, and a
		// null id becomes the text null in the path.
		setUrl(GreenlandUrlManager.EvaluationResturantDetailUrl + id);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		
		EvaluationRestaurantDetailInfo info = new Gson().fromJson(obj, EvaluationRestaurantDetailInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
	}
}
