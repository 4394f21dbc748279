/*
 * Requests one page of collected goods, filtered by filterId, and hands the reply to the listener
 * as a GoodsRequestInfo. The constructor registers token, filterId and page and picks the URL. The
 * overridden fail and resultToInfos are the two ways back to the caller, and each does nothing
 * when no listener was given.
 */
package com.lanmetro.netapi.user.collect;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.collect.info.GoodsRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CollectedGoodsRequest extends BaseRequest{
	private OnCollectedGoodsReuqestListener listener;
	
	public static final String REQUEST_ALL = "2";
	public static final String REQUEST_VALIDATE = "1";
	public static final String REQUEST_INVALIDATE = "0";
	
	public interface OnCollectedGoodsReuqestListener {
		void onSuccess(GoodsRequestInfo infos);
		void onFail(String msg);
	}
	
	public CollectedGoodsRequest(Activity context, String token, String filterId, String page, OnCollectedGoodsReuqestListener listener) {
		super(context);
		this.listener = listener;
		addParams("token", token);
		addParams("filterId", filterId);
		addParams("page", page);
		setUrl(GreenlandUrlManager.CollectedGoodsUrl);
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
		// Gson maps the element onto GoodsRequestInfo by field name, and a reply of another shape
		// throws JsonSyntaxException before the listener is reached.
		GoodsRequestInfo infos = new Gson().fromJson(obj, GoodsRequestInfo.class);
		if(listener != null) {
			listener.onSuccess(infos);
		}
	}

}
