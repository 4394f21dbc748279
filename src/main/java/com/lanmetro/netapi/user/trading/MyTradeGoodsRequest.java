/*
 * Requests one page of goods orders for a token and filterId, and delivers them to a listener as a
 * GoodsListInfo.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyTradeGoodsRequest extends BaseRequest {

	private OnTradeGoodsReuqestListener listener;

	public MyTradeGoodsRequest(Activity mContext, String token,
			String filterId, int page,
			OnTradeGoodsReuqestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		this.addParams("filterId", filterId);
		// The int page is sent as its decimal text, so page 2 becomes "2".
		this.addParams("page", page+"");
		this.setUrl(GreenlandUrlManager.MyTradeGoodsListUrl);
	}

	public interface OnTradeGoodsReuqestListener {
		public void onFail(String msg);

		public void onSuccess(GoodsListInfo info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// A JSON null response is skipped entirely. Neither onSuccess nor onFail fires, so a
		// caller waiting on the listener gets no callback.
		if(!obj.isJsonNull()){
			GoodsListInfo info=new Gson().fromJson(obj, GoodsListInfo.class);
			if(listener!=null){
				listener.onSuccess(info);
			}
		}
		
	}

}
