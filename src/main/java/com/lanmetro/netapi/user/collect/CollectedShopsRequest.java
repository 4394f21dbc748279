/*
 * Requests one page of collected shops and hands the reply, parsed as ShopsRequestInfo, to the
 * listener. The constructor sets token, page and the URL. The result returns through fail or
 * resultToInfos, and each is skipped when the listener is null.
 */
package com.lanmetro.netapi.user.collect;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.collect.info.ShopsRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CollectedShopsRequest extends BaseRequest {

	private OnCollectedShopsRequestListener listener;
	
	public interface OnCollectedShopsRequestListener {
		void onSuccess(ShopsRequestInfo infos);
		void onFail(String msg);
	}
	
	public CollectedShopsRequest(Activity context, String token, String page, OnCollectedShopsRequestListener lisntener) {
		super(context);
		this.listener = lisntener;
		addParams("token", token);
		addParams("page", page);
		setUrl(GreenlandUrlManager.CollectedShopsUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
		
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// The reply is logged before parsing, so the raw body is recorded even if the parse below
		// throws.
		MyUtil.logD(new Gson().toJson(obj));
		ShopsRequestInfo infos = new Gson().fromJson(obj, ShopsRequestInfo.class);
		if(listener != null){
			listener.onSuccess(infos);
		}
		
	}

}
