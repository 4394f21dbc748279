/*
 * Submits a review of one order: the token, shop id, order id, overall comment text and a list of
 * per-goods comments become parameters for the add-comment endpoint. The listener receives the raw
 * JSON result on success or the message on failure, and nothing is parsed here.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.GoodsComment;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.List;

public class ShoppingEvaluateSubmitRequest extends BaseRequest {

	private OnCinemaDetailRequestResultListener mListener;

	public ShoppingEvaluateSubmitRequest(Activity context, String token, String shopId, String orderId,
										 String comment, List<GoodsComment> goodsCommentInfos, OnCinemaDetailRequestResultListener l) {
		super(context);
		addParams("token", token);
		addParams("shopId", shopId);
		addParams("orderId", orderId);
		addParams("comment", comment);
		// The per-goods comments are passed as a List object rather than a string, so their
		// encoding is left to addParams.
		addParams("goodsCommentInfos", goodsCommentInfos);
		setUrl(GreenlandUrlManager.ShoppingAddCommentListUrl);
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
