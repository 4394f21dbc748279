/*
 * Deletes several hotel evaluations in one call by sending the token and an ids list, and reports
 * only success or failure to the listener.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class EvaluationHotelDeleteRequest extends BaseRequest {
	
	private OnEvaluationHotelDeleteRequestListener listener;
	
	public interface OnEvaluationHotelDeleteRequestListener{
		void onSuccess();
		void onFail(String msg);
	}
	
	public EvaluationHotelDeleteRequest(final Activity context, String token, ArrayList<String> ids, final OnEvaluationHotelDeleteRequestListener listener){
		super(context);
		this.listener = listener;
		
		addParams("token", token);
		// Every id goes in this single request as one list-valued parameter.
		addParams("ids", ids);
		
		setUrl(GreenlandUrlManager.EvaluationHotelDeleteUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// The reply body is not read, so onSuccess has nothing to pass on.
		if(listener != null){
			listener.onSuccess();
		}
	}

}
