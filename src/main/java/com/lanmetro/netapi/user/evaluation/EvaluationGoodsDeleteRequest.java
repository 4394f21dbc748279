/*
 * Deletes several goods evaluations in one call by sending the token and an ids list, and tells
 * the listener only whether it succeeded or failed.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class EvaluationGoodsDeleteRequest extends BaseRequest{
	private OnEvaluationGoodsDeleteRequestListener listener;
	
	public interface OnEvaluationGoodsDeleteRequestListener{
		void onSuccess();
		void onFail(String msg);
	}
	
	public EvaluationGoodsDeleteRequest(final Activity context, String token, ArrayList<String> ids, final OnEvaluationGoodsDeleteRequestListener listener){
		super(context);
		this.listener = listener;
		
		addParams("token", token);
		// All ids travel in this one request as a single list parameter.
		addParams("ids", ids);
		
		setUrl(GreenlandUrlManager.EvaluationGoodDeleteUrl);
	}
	

	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if(listener != null){
			listener.onSuccess();
		}
	}

}
