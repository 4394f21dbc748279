/*
 * Sends a list of goods to remove from the collection and reports the reply, parsed as
 * CollectBaseRequestInfo, to the listener. Token and goodsList are set as parameters in the
 * constructor, and the outcome flows back through fail or resultToInfos.
 */
package com.lanmetro.netapi.user.collect;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.collect.info.CollectBaseRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.List;

public class DeleteCollectedGoodsRequest extends BaseRequest {
	
	private OnDeleteCollectedGoodsRequestListener listener;
	
	public interface OnDeleteCollectedGoodsRequestListener {
		void onSuccess(CollectBaseRequestInfo info);
		void onFail(String msg);
	}

	public DeleteCollectedGoodsRequest(Activity context, String token, List<String> goodsList, OnDeleteCollectedGoodsRequestListener listener) {
		super(context);
		this.listener = listener;
		addParams("token", token);
		// The whole list goes to addParams as one value under the key goodsList, not as one entry
		// per item.
		addParams("goodsList", goodsList);
		setUrl(GreenlandUrlManager.DeleteCollectedGoodsUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		MyUtil.logD(new Gson().toJson(obj));
		CollectBaseRequestInfo info = new Gson().fromJson(obj, CollectBaseRequestInfo.class);
		if(listener != null) {
			listener.onSuccess(info);
		}
	}

}
