/*
 * Submits a repair application built from a RepairRequestInfo to GreenlandUrlManager.RepairUrl.
 * The constructor copies each field into a request parameter, and the listener hears only success
 * or failure, with no response data.
 */
package com.lanmetro.netapi.repair;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

/**
 * 后装修提交申请请求
 */
public class RepairRequest extends BaseRequest {

	private OnRepairRequestResultListener listener;
	/**
	 * info must be non-null, because setParams dereferences it straight away and would throw a
	 * NullPointerException.
	 */
	public RepairRequest(Activity context, RepairRequestInfo info,  OnRepairRequestResultListener listener) {
		super(context);
		this.listener = listener;
		this.setUrl(GreenlandUrlManager.RepairUrl);
		setParams(info);
	}

	/**
	 * The six string fields are added even when they are null, but photo is skipped when null. An
	 * empty photo list is still added, and it is passed as the list itself rather than as JSON
	 * text.
	 */
	private void setParams(RepairRequestInfo info) {
		addParams("token", info.token);
		addParams("name", info.name);
		addParams("tel", info.tel);
		addParams("company", info.company);
		addParams("object", info.object);
		addParams("content", info.content);
		if (info.photo!=null) {
			addParams("photo", info.photo);
		}
	}
	
	@Override
	public void fail(String msg) {
		if (listener!=null) {
			listener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		if (listener!=null) {
			listener.onSuccess();
		}
	}
	

	public interface OnRepairRequestResultListener {
		public void onSuccess();
		public void onFail(String msg);
	}


}
