/*
 * Fetches the detail of one purchase order by adding the order number to the end of a URL
 * constant. The JSON result is decoded into PurchaseDetailInfo and passed to the listener.
 */
package com.lanmetro.netapi.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 查看采购清单子列表请求
 */
public class PurchaseListDetailRequest extends BaseRequest {

	private OnPurchaseListDetailRequestResultListener listener;
	
	public PurchaseListDetailRequest(Activity context,String orderNo,
			OnPurchaseListDetailRequestResultListener l) {
		super(context);
		this.listener = l;
		// orderNo is concatenated as-is, with no separator or encoding, so the constant must
		// already end where the number belongs; a null orderNo appends the text null.
		setUrl(GreenlandUrlManager.PurchaseDetailUrl+orderNo);
	}
	@Override
	public void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// If the payload's shape does not match PurchaseDetailInfo, Gson throws and neither
		// callback runs.
		PurchaseDetailInfo infos = gson.fromJson(obj, PurchaseDetailInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}

	public interface OnPurchaseListDetailRequestResultListener {
		public void onSuccess(PurchaseDetailInfo infos);
		public void onFail(String msg);
	}
	
}
