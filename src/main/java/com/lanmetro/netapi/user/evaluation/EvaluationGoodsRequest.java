/*
 * Loads one page of goods evaluations, narrowed by filterId, and returns it as an
 * EvaluationGoodsResponseInfo holding the filters, the page count and the items. The constructor
 * sets the three parameters and the URL, and the reply returns through fail or resultToInfos.
 */
package com.lanmetro.netapi.user.evaluation;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class EvaluationGoodsRequest extends BaseRequest {
	
	private OnEvaluationGoodsRequestListener listener;
	
	public interface OnEvaluationGoodsRequestListener{
		void onSuccess(EvaluationGoodsResponseInfo info);
		void onFail(String info);
	}
	
	public EvaluationGoodsRequest(final Activity mContext, String token, String page, String filterId, final OnEvaluationGoodsRequestListener listener){
		super(mContext);
		this.listener = listener;
		
		addParams("token", token);
		addParams("page", page);
		addParams("filterId", filterId);
		
		setUrl(GreenlandUrlManager.EvaluationGoodUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Writes the full reply at error level under the tag devuser before it is parsed.
		Log.e("devuser", "obj = "+obj.toString());
		
		EvaluationGoodsResponseInfo info = new Gson().fromJson(obj, EvaluationGoodsResponseInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
	}

}
