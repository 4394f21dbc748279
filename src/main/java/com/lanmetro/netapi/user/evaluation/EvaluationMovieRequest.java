/*
 * Loads one page of movie evaluations, narrowed by filterId, and returns the filters, total page
 * count and items as an EvaluationMovieResponseInfo. The constructor sets the parameters and URL,
 * and the reply comes back through fail or resultToInfos.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class EvaluationMovieRequest extends BaseRequest{
	
	private OnEvaluationMovieRequestListener listener;
	
	public interface OnEvaluationMovieRequestListener{
		void onSuccess(EvaluationMovieResponseInfo info);
		void onFail(String info);
	}
	
	public EvaluationMovieRequest(final Activity mContext, String token, String page, String filterId , final OnEvaluationMovieRequestListener listener){
		super(mContext);
		this.listener = listener;
		
		addParams("token", token);
		addParams("page", page);
		addParams("filterId", filterId);
		
		setUrl(GreenlandUrlManager.EvaluationMovieUrl);
	}
	
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		
		// If the reply has no totalPage key, Gson leaves that int field at 0.
		EvaluationMovieResponseInfo info = new Gson().fromJson(obj, EvaluationMovieResponseInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
		
	}

}
