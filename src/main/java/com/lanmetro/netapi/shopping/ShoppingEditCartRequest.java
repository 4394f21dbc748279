/*
 * Sends a cart edit for one cart entry and reports only whether it worked. The constructor turns
 * the token, cart id, goods id, count, type, selected-option list and selected result into request
 * parameters. The success hook ignores the response body and just calls onSuccess, while the fail
 * hook forwards the message.
 */
package com.lanmetro.netapi.shopping;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.app.shopping.model.SelectedInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

public class ShoppingEditCartRequest extends BaseRequest{

	private OnShoppingEditCartRequestListener listener;
	public ShoppingEditCartRequest(Activity context,String token,String cartId,String goodsId,
			String num,String type,ArrayList<SelectedInfo> selectList,String selectedResult,OnShoppingEditCartRequestListener l) {
		super(context);
		listener = l;

		//http params
		addParams("token", token);
		// The cart entry's id goes out under the plain key "id", not "cartId".
		addParams("id",cartId);
		addParams("goodsId",goodsId);
		addParams("num",num);
		addParams("type",type);
		addParams("selectList",selectList);
		addParams("selectedResult",selectedResult);
		setUrl(GreenlandUrlManager.ShoppingEditShoppingCartUrl);
	}

	@Override
	protected void fail(String msg) {
		if(listener != null)
			listener.onFail(msg);
	}

	@Override
	protected void resultToInfos(JsonElement obj) {
		if(listener != null)
			listener.onSuccess();
	}

	public interface OnShoppingEditCartRequestListener{
		public void onSuccess();
		public void onFail(String msg);
	}
}
