/*
 * Requests one page of movie ticket orders for a token and filterId, and delivers them to a
 * listener as a MovieTicketListInfo.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyTradeMovieRequest extends BaseRequest {

	private OnTradeMovieReuqestListener listener;

	public MyTradeMovieRequest(Activity mContext, String token,
			String filterId, String page,
			OnTradeMovieReuqestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		this.addParams("filterId", filterId);
		// Unlike MyTradeGoodsRequest, page arrives as text and is passed through unchanged, so the
		// caller must format it.
		this.addParams("page", page);
		this.setUrl(GreenlandUrlManager.MyTradeMovieListUrl);
	}

	public interface OnTradeMovieReuqestListener {
		public void onFail(String msg);

		public void onSuccess(MovieTicketListInfo info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Only a JSON object is parsed. An array, primitive or null response produces no callback
		// at all, so the listener hears nothing.
		if(obj.isJsonObject()){
			MovieTicketListInfo info=new Gson().fromJson(obj, MovieTicketListInfo.class);
			if(listener!=null){
				listener.onSuccess(info);
			}
		}
		
	}

}
