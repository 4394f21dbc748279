/*
 * Asks for a single collected shop, named by shopId, to be deleted and forwards the raw JSON reply
 * to the listener without parsing it.
 */
package com.lanmetro.netapi.user.collect;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

//删除已收藏商铺的网络请求
public class DeleteCollectedShopsRequest extends BaseRequest {
	private OnDeleteCollectedShopsRequestListener listener;
	
	public interface OnDeleteCollectedShopsRequestListener {
		void onSuccess(JsonElement obj);
		void onFail(String msg);
	}

	public DeleteCollectedShopsRequest(Activity context, String token, String shopId, OnDeleteCollectedShopsRequestListener listener) {
		super(context);
		this.listener = listener;
		addParams("token", token);
		addParams("shopId", shopId);
		setUrl(GreenlandUrlManager.DeleteCollectedShopsUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// No model class is built here, so callers must read the fields they need from the
		// JsonElement themselves.
		if(listener != null) {
			listener.onSuccess(obj);
		}
	}

}
