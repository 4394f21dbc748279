/*
 * Fetches the current user's saved addresses. The constructor adds the stored user token and the
 * address-list url, and Gson parses the reply into an ArrayList of AddressInfo for the listener.
 */
package com.lanmetro.netapi.address;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.address.info.AddressInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

import java.util.ArrayList;

/** 获取地址列表**/
public class AddressRequest extends BaseRequest {
	public ArrayList<AddressInfo> list  = new ArrayList<AddressInfo>();
	public interface OnAddressListRequestResultListener {
		public void onFail(String msg);
		public void onSuccess(ArrayList<AddressInfo> infos);
	}
	private OnAddressListRequestResultListener listener;
	public AddressRequest(Activity context,OnAddressListRequestResultListener l) {
		super(context);
		listener = l;
		addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		setUrl(GreenlandUrlManager.ManagerAddressUrl);
	}
	@Override
	public void fail(String msg) {
		// Errors are only forwarded to the listener; if no listener is set, they are dropped.
		if (listener!=null) {
			listener.onFail(msg);
		}
	}
	@Override
	public void resultToInfos(JsonElement obj) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// AddressInfo objects rather than untyped maps.
		ArrayList<AddressInfo> infoss = gson.fromJson(obj, new TypeToken<ArrayList<AddressInfo>>(){}.getType());
		if (listener!=null) {
			listener.onSuccess(infoss);
		}
	}
	
}
