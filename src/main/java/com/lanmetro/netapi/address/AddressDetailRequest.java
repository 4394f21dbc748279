/*
 * Sends a saved address's fields together with the logged-in user's token to the address-detail
 * url. Gson parses the reply into a single AddressInfo, which is handed to the listener.
 */
package com.lanmetro.netapi.address;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.address.info.AddressInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/** 获取地址详细信息**/
public class AddressDetailRequest extends BaseRequest {
	public interface OnAddressDetailRequestListener {
		public void onFail(String msg);
		public void onSuccess(AddressInfo infos);
	}
	private OnAddressDetailRequestListener listener;
	public AddressDetailRequest(Activity context,AddressInfo info,OnAddressDetailRequestListener l) {
		super(context);
		listener = l;
		setData(info);
		setUrl(GreenlandUrlManager.ManagerAddressDetailUrl);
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
		// Gson maps the whole reply element onto one AddressInfo; if no listener is set, the
		// result is dropped.
		AddressInfo infos = gson.fromJson(obj, AddressInfo.class);
		if (listener!=null) {
			listener.onSuccess(infos);
		}
	}
	public void setData(AddressInfo info){
		// The token is read from the user stored in the application, so a user must be set before
		// this request is built.
		addParams("token", GreenlandApplication.getInstance().getUserInfo().token);
		addParams("type", info.type);
		addParams("id", info.id);
		addParams("name", info.name);
		addParams("tel", info.tel);
		addParams("regionAddress",info.regionAddress);
		addParams("addressDetail", info.addressDetial);
		addParams("postCode", info.postCode);
		addParams("isDefaultAddress", info.isDefaultAddress+"");
	}
	
}
