/*
 * Submits a user's review of a shop. The constructor copies the token, shop id, scores, review
 * text and image field from a ShoplEvaluateInfo into parameters. A successful response triggers a
 * no-argument onSuccess because the body is never read.
 */
package com.lanmetro.netapi.food;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.food.info.ShoplEvaluateInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 餐饮 商户 用户 评论 请求
 *
 */
public class FoodShopCommentRequest extends BaseRequest {
	private OnFoodShopCommentRequestListener listener;
	
	/**
	 * 构造方法
	 * @param context
	 */
	public FoodShopCommentRequest(Activity context,ShoplEvaluateInfo shopEvaluateInfo, OnFoodShopCommentRequestListener listener) {
		super(context);
		this.listener = listener;
		// shopEvaluateInfo is dereferenced here, so it must be non-null. Each score is sent as its
		// own parameter: totalScore, shopEnv, shopTaste and shopService.
		addParams("token", shopEvaluateInfo.token);
		addParams("shopID", shopEvaluateInfo.shopID);
		addParams("totalScore", shopEvaluateInfo.totalScore);
		// The review text is held in commentContent but sent under the key "comment".
		addParams("comment", shopEvaluateInfo.commentContent);
		addParams("shopEnv", shopEvaluateInfo.shopEnv);
		addParams("shopTaste", shopEvaluateInfo.shopTaste);
		addParams("shopService", shopEvaluateInfo.shopService);
		addParams("commentImgs", shopEvaluateInfo.commentImgs);
		setUrl(GreenlandUrlManager.FoodShopCommentUrl);
	}
	@Override
	protected void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}

	}

	/**
	 * obj is ignored, so the listener learns only that the submission succeeded and receives no
	 * server data.
	 */
	@Override
	protected void resultToInfos(JsonElement obj) {
		if(listener != null){
			listener.onSuccess();
		}
	}

	public interface OnFoodShopCommentRequestListener{
		public void onSuccess();
		public void onFail(String msg);
	}

}
