/*
 * Requests the canteen menu for one date and passes the outcome to a listener supplied by the
 * caller. The constructor sets the endpoint and the single date parameter on the base request. The
 * fail and resultToInfos overrides forward either the failure message or a MenuInfo mapped by
 * Gson.
 */
package com.lanmetro.netapi.canteen;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class CanteenMenuRequest extends BaseRequest {

	public interface OnCanteenMenuRequestResultListener{
		public void onSuccess(MenuInfo menus);
		public void onFail(String msg);
	}
	
	private OnCanteenMenuRequestResultListener listener;
	
	public CanteenMenuRequest(Activity context,String date,OnCanteenMenuRequestResultListener l) {
		super(context);
		listener = l;
		this.setUrl(GreenlandUrlManager.CarteenMenuUrl);
		this.addParams("date", date);
	}
	
	@Override
	public void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}
	
	@Override
	public void resultToInfos(JsonElement obj) {
		// The whole element is mapped in one step, so its breakfast, lunch and dinner keys fill
		// the matching MenuInfo lists by name.
		MenuInfo info = new Gson().fromJson(obj, MenuInfo.class);
		if(listener != null){
			listener.onSuccess(info);
		}
	}

}
