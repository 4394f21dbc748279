/*
 * Requests data for one shop, sending the given id as "shopId", and passes the raw JSON result to
 * the listener without parsing it. Callers must read the JsonElement themselves, and failures are
 * forwarded as a message.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class ShoppingEvaluateDataRequest extends BaseRequest {

	private OnCinemaDetailRequestResultListener mListener;

	public ShoppingEvaluateDataRequest(Activity context,String cinema_id,OnCinemaDetailRequestResultListener l) {
		super(context);
		addParams("shopId",cinema_id);
		setUrl(GreenlandUrlManager.ShopAllGoodsDataUrl);
		mListener = l;
	}

	@Override
	public void fail(String msg) {
		if(mListener != null){
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if(mListener != null){
			mListener.onSuccess(obj);
		}
	}

	public interface OnCinemaDetailRequestResultListener{
		public void onSuccess(JsonElement obj);
		public void onFail(String msg);
	}
}
