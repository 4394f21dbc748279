/*
 * Builds and sends a visitor registration request. The constructor stores the listener, sets the
 * endpoint URL and copies every VisitorRegistInfo field into parameters. The overridden fail and
 * resultToInfos callbacks then forward to the listener.
 */
package com.lanmetro.netapi.visitor;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class VisitorRegistRequest extends BaseRequest{

	private OnVisitorRegistRequestResultListener listener;
	
	public VisitorRegistRequest(Activity context,VisitorRegistInfo info,OnVisitorRegistRequestResultListener listener) {
		super(context);
		this.listener = listener;
		setUrl(GreenlandUrlManager.VisitorRegistUrl);
		setParams(info);
	}

	private void setParams(VisitorRegistInfo info) {
		addParams("token", info.token); 
		addParams("company", info.company); 
		addParams("date", info.date); 
		addParams("name", info.name); 
		addParams("number", info.number);  
		addParams("tel", info.tel); 
		addParams("visitor_tel", info.visitor_tel); 
		// A null plate list is left out of the parameters entirely, but an empty list is still
		// added.
		if(info.license_plate != null){
			addParams("license_plate", info.license_plate); 
		}
	}

	@Override
	public void fail(String msg) {
		if(listener != null){
			listener.onFail(msg);
		}
	}

	/**
	 * The response body is ignored; success only signals the listener. With a null listener, both
	 * callbacks do nothing.
	 */
	@Override
	public void resultToInfos(JsonElement obj) {
		if(listener != null){
			listener.onSuccess();
		}
	}
	
	
	public interface OnVisitorRegistRequestResultListener{
		public void onFail(String resultJsonString);
		public void onSuccess();
	}

}
