/*
 * Checks whether a newer app version exists, calling the shared AsyncHttpClient directly instead
 * of going through BaseRequest. The constructor reads the installed versionCode and puts it,
 * together with the Android OS type, into the request parameters. It also sets the check-update
 * URL and wires an AsyncHandler that logs the result, parses it into CheckUpdateRequestInfo and
 * forwards it. Nothing is sent until startRequest is called.
 */
package com.lanmetro.netapi.user.system;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.user.collect.MyUtil;
import com.lanmetro.app.user.system.info.CheckUpdateRequestInfo;
import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.util.net.AsyncHandler;
import com.lanmetro.util.net.AsyncHttpClient;
import com.lanmetro.util.net.AsyncRequestParams;

public class CheckUpdateRequest {
	public static final String HAS_NEW_VERSION = "1";
	private final String OS_ANDROID = "0";

	private AsyncHttpClient httpClient = AsyncHttpClient.getInstance();
	private AsyncRequestParams params;
	private OnCheckUpdateRequestListener listener;
	private Activity mContext;

	public CheckUpdateRequest(Activity context,OnCheckUpdateRequestListener listener) {
		this.listener = listener;
		mContext = context;
		params = new AsyncRequestParams();
		params.mAsyncHandler = new AsyncHandler() {

			@Override
			public void onSuccess(JsonElement result) {
				MyUtil.logD(new Gson().toJson(result));
				CheckUpdateRequestInfo infos = new Gson().fromJson(result, CheckUpdateRequestInfo.class);
				if (CheckUpdateRequest.this.listener != null) {
					CheckUpdateRequest.this.listener.onSuccess(infos);
				}
			}

			@Override
			public void onFail(String failString) {
				if (CheckUpdateRequest.this.listener != null) {
					CheckUpdateRequest.this.listener.onFail(failString);
				}
			}
		};
		// If the package lookup fails, currentVersion is an empty string and is still sent.
		String currentVersion = getCurrentVersion();
		params.pairParams.put("currentVersion", currentVersion);
		params.pairParams.put("osType", OS_ANDROID);
		params.restfulUrl = GreenlandUrlManager.CheckUpdateUrl;
	}

	/**
	 * Every call reuses the same params object, so calling this again resends identical
	 * parameters.
	 */
	public void startRequest() {
		httpClient.startRequest(params);
	}

	//获取当前的版本号
	private String getCurrentVersion(){
		String versionCodeS ="";
		int versionCode=0;
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			// versionCode is the integer build number, not the versionName text, so a build number
			// of 23 is sent as the string "23".
			versionCode = info.versionCode;
			versionCodeS = versionCode+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCodeS;
	}
	public interface OnCheckUpdateRequestListener {
		void onSuccess(CheckUpdateRequestInfo result);

		void onFail(String failString);
	}

}
