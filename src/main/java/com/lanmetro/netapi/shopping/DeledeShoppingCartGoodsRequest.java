/*
 * Deletes shopping-cart goods by sending a token and a list of ids to
 * GreenlandUrlManager.DeleteShoppingCartGoodUrl. The response is logged as JSON text, decoded into
 * CollectBaseRequestInfo and passed to the listener.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.collect.info.CollectBaseRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.List;

public class DeledeShoppingCartGoodsRequest extends BaseRequest {
	
	private OnDeledeShoppingCartGoodsRequestListener listener;
	

	public DeledeShoppingCartGoodsRequest(Activity context,String token ,List<String> ids,
			OnDeledeShoppingCartGoodsRequestListener l) {
		super(context);
		listener = l;
		addParams("token", token);
		// ids is handed over as a List object, not joined or encoded to a string here.
		addParams("ids", ids);
		setUrl(GreenlandUrlManager.DeleteShoppingCartGoodUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// The element is serialized back to text only for the log call; decoding on the next line
		// works from obj itself.
		MyUtil.logD(new Gson().toJson(obj));
		// A payload shape that does not match CollectBaseRequestInfo makes Gson throw, and then
		// onSuccess is never called.
		CollectBaseRequestInfo info = new Gson().fromJson(obj, CollectBaseRequestInfo.class);
		if (listener!=null) {
			listener.onSuccess(info);
		}
	}
	
	
	/**
	 * Both callbacks are optional, because a null listener is checked before each call.
	 */
	public interface OnDeledeShoppingCartGoodsRequestListener {
		public void onSuccess(CollectBaseRequestInfo info);
		public void onFail(String msg);
	}

}
