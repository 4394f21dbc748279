/*
 * Fetches the detail of one goods order, identified by orderCode, and hands it to a listener as a
 * HavenGoodsDetialInfo.
 */
package com.lanmetro.netapi.user.trading;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.trading.info.HavenGoodsDetialInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class MyTradeGoodsDetailRequest extends BaseRequest {

	private OnTradeGoodsDetailReuqestListener listener;

	public MyTradeGoodsDetailRequest(Activity mContext, String token,
			String orderCode,
			OnTradeGoodsDetailReuqestListener listener) {
		super(mContext);
		this.listener = listener;
		this.addParams("token", token);
		// orderCode is joined straight onto the URL constant instead of being sent as a parameter,
		// so a null orderCode puts the text "null" into the URL.
		this.setUrl(GreenlandUrlManager.MyTradeGoodsDetaiUrl+orderCode);
	}

	public interface OnTradeGoodsDetailReuqestListener {
		public void onFail(String msg);

		public void onSuccess(HavenGoodsDetialInfo info);
	}

	@Override
	protected void fail(String msg) {
		if (listener != null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Parsing runs before the listener check. A JSON null response reaches onSuccess as a null
		// info, and a shape Gson cannot map throws here even with no listener.
		HavenGoodsDetialInfo info=new Gson().fromJson(obj, HavenGoodsDetialInfo.class);
		if(listener!=null){
			listener.onSuccess(info);
		}
	}

}
