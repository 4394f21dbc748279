/*
 * Requests a page of coupons. The constructor stores the filter id, type and page number as
 * parameters through three private setters, then sets the coupon URL. The response is parsed in
 * one step into a CouponListInfo for the listener.
 */
package com.lanmetro.netapi.conpon;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.coupon.info.CouponListInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CouponListRequest extends BaseRequest {

	private OnCouponListRequestResultListener listener;
	public CouponListRequest(Activity context,String FilterId,String type, String pageNum,OnCouponListRequestResultListener listener) {
		super(context);
		setType(type);
		setFilter(FilterId);
		setPageNum(pageNum);
		this.listener = listener;
		setUrl(GreenlandUrlManager.CouponUrl);
	}
	/**
	 * Arguments map to keys as follows: type is sent under "secondFilterId", FilterId under
	 * "filterId", and the constructor's pageNum under "page" via setPageNum.
	 */
	private void setType(String type) {
		addParams("secondFilterId", type);
	}
	private void setFilter(String FilterId) {
		addParams("filterId", FilterId);
	}
	private void setPageNum(String secondFilterId) {
		addParams("page", secondFilterId);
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
		// Gson maps the whole response object onto CouponListInfo fields. Unlike the filter
		// request, the response is not read as an array.
		CouponListInfo allInfos = gson.fromJson(obj, CouponListInfo.class);
		if(listener != null){
			listener.onSuccess(allInfos);
		}
	}

	/**
	 * 优惠券请求接口 监听器
	 *
	 */
	public interface OnCouponListRequestResultListener{
		public void onSuccess(CouponListInfo allInfos);
		public void onFail(String msg);
	}

}
