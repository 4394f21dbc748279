/*
 * Requests one page of the purchase list from GreenlandUrlManager.PurchaseListUrl. The decoded
 * PurchaseRequestInfo is delivered to the listener on success, and failure messages are forwarded
 * to it.
 */
package com.lanmetro.netapi.purchase;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.purchaseagent.info.PurchaseRequestInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 采购清单列表请求
 */
public class PurchaseListRequest extends BaseRequest {

	private OnPurchaseListRequestResultListener listener;
	
	
	/**
	 * The page number is passed as a String and sent as-is, so callers format it themselves, for
	 * example "1" for the first page.
	 */
	public PurchaseListRequest(Activity context, String pageNum, OnPurchaseListRequestResultListener l) {
		super(context);
		this.listener = l;
		setData(pageNum);
		setUrl(GreenlandUrlManager.PurchaseListUrl);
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
		// The payload is decoded with a new Gson instance each time, so no parser state is kept
		// between pages.
		PurchaseRequestInfo infos = gson.fromJson(obj, PurchaseRequestInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}
	
	/**
	 * Adds the page number under the key page, which is the only parameter this request sends.
	 */
	private void setData(String pageNum) {
		addParams("page", pageNum);
	}


	public interface OnPurchaseListRequestResultListener {
		public void onSuccess(PurchaseRequestInfo infos);
		public void onFail(String msg);
	}
}
