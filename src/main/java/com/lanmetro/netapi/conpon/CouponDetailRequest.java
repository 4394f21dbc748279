/*
 * Builds a request for one coupon's details. The constructor appends the coupon id to the detail
 * URL. The overridden fail and resultToInfos hooks hand the listener either the failure message or
 * a CouponDetailInfo parsed by Gson.
 */
package com.lanmetro.netapi.conpon;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.coupon.info.CouponDetailInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CouponDetailRequest extends BaseRequest {

	private OnCouponDetailRequestListener listener;
	public CouponDetailRequest(Activity context, String CouponId, OnCouponDetailRequestListener listener) {
		super(context);
		this.listener = listener;
		// The id is concatenated with no separator, so CouponDetailUrl must already end where the
		// id belongs. A null id turns into the text "null" in the URL.
		setUrl(GreenlandUrlManager.CouponDetailUrl + CouponId);
	}

	@Override
	public void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		CouponDetailInfo info = gson.fromJson(obj, CouponDetailInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
	}

	/**
	 * 优惠券请求接口 监听器
	 *
	 */
	public interface OnCouponDetailRequestListener{
		public void onSuccess(CouponDetailInfo info);
		public void onFail(String msg);
	}

}
