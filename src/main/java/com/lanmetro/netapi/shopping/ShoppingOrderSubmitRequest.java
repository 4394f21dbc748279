/*
 * Confirms an order: the constructor packs the token, order type, OrderInfo goods list, address,
 * contact user, pay type and take-goods type into request parameters. The success hook expects a
 * JSON array, converts each element into an OrderSummary and hands the whole list to the listener.
 * A failure passes only the message.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.info.OrderInfo;
import com.lanmetro.app.shopping.info.OrderSummary;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class ShoppingOrderSubmitRequest extends BaseRequest{

	private OnShoppingOrderSubmitRequestListener listener;

	public ShoppingOrderSubmitRequest(Activity context,String token,String type,ArrayList<OrderInfo> goodsList,String address,
			String contactUser,String payType,String takeGoodsType,OnShoppingOrderSubmitRequestListener l) {
		super(context);
		listener = l;

		//http params
		addParams("token", token);
		addParams("type",type);
		addParams("goodsList",goodsList);
		addParams("address",address);
		addParams("contactUser",contactUser);
		addParams("payType",payType);
		addParams("takeGoodsType",takeGoodsType);

		setUrl(GreenlandUrlManager.ShoppingComfirmOrderUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null)
			listener.onFail(msg);
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		OrderSummary tempInfo;
		ArrayList<OrderSummary> infos = new ArrayList<OrderSummary>();
		// Reading the result as a JsonArray drives the loop below. A result of two objects yields
		// a list of two summaries in the same order, and an empty array still calls onSuccess with
		// an empty list.
		JsonArray jsonArray = new Gson().fromJson(obj, JsonArray.class);

		for(int i = 0; i < jsonArray.size(); i++){
			tempInfo = new Gson().fromJson(jsonArray.get(i), OrderSummary.class);
			infos.add(tempInfo);
		}
		if(listener != null)
			listener.onSuccess(infos);
	}

	public interface OnShoppingOrderSubmitRequestListener{
		public void onSuccess(ArrayList<OrderSummary> infos);
		public void onFail(String msg);
	}
}
