/*
 * Fetches one movie order's detail and passes it to a listener as a MovieOrderDetailInfo. movieId
 * travels in the URL, and only the token goes as a parameter.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.trading.info.MovieOrderDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyTradeMovieDetailRequest extends BaseRequest {

	private OnTradeMovieDetailReuqestListener listener;

	public MyTradeMovieDetailRequest(Activity mContext, String token,
			String movieId, OnTradeMovieDetailReuqestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		// movieId is joined to the URL constant with no separator or encoding, so it must already
		// be in the form the path needs.
		this.setUrl(GreenlandUrlManager.MyTradeMovieDetaiUrl+movieId);
	}

	public interface OnTradeMovieDetailReuqestListener {
		public void onFail(String msg);

		public void onSuccess(MovieOrderDetailInfo info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Nothing is checked before parsing. A JSON null response reaches onSuccess as a null
		// info, and a mismatched shape makes Gson throw before the listener is consulted.
		Gson gson = new Gson();
		MovieOrderDetailInfo info = gson.fromJson(obj,
				MovieOrderDetailInfo.class);
		if (listener != null) {
			listener.onSuccess(info);
		}

	}

}
