package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.model.GoodsDetail;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * Fetches one goods item's detail for a token and a goodsId from
 * GreenlandUrlManager.ShoppingGoodsDetailUrl. The payload is decoded into GoodsDetail and handed
 * to onSuccess, while failures reach onFail.
 */
public class GoodsDetailDataRequest extends BaseRequest {
   
	private OnGoodsDetailRequestListener listener;


	public GoodsDetailDataRequest(Activity context ,String token,String goodsId,
			OnGoodsDetailRequestListener l) {
		super(context);
		listener = l;
		addParams("token", token);
		// The parameters are added before setUrl, which shows that their order relative to the URL
		// does not matter in this constructor.
		addParams("goodsId", goodsId);
		setUrl(GreenlandUrlManager.ShoppingGoodsDetailUrl);
	}

	@Override
	protected void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		// Field names in GoodsDetail must match the JSON keys, because Gson binds by name.
		GoodsDetail info = new Gson().fromJson(obj, GoodsDetail.class);
		if (listener!=null) {
			listener.onSuccess(info);
		}
	}
	
	public interface OnGoodsDetailRequestListener {
		public void onSuccess(GoodsDetail info);
		public void onFail(String msg);
	}
}
