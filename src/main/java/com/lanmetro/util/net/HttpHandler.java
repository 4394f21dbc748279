/*
 * Turns request messages into AsyncHandler calls on this handler's thread: a body goes to
 * onSuccess, and a fail text or an exception's toString goes to onFail. Codes 0 to 2 fall through
 * to default and are ignored. setAsyncHander must be called before any message arrives.
 */
package com.lanmetro.util.net;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;

public class HttpHandler extends Handler {
	public static final int HTTP_MSG_START = 0;
	public static final int HTTP_MSG_PROGRESS = 1;
	public static final int HTTP_MSG_SUCCESS_NO_BODY = 2;
	public static final int HTTP_MSG_SUCCESS_WITH_BODY = 3;
	public static final int HTTP_MSG_FAIL = 4;
	public static final int HTTP_MSG_EXCEPTION = 5;

	private AsyncHandler mAsyncHandler;

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
	
		  case HTTP_MSG_SUCCESS_WITH_BODY:
			  mAsyncHandler.onSuccess((JsonElement) msg.obj);
			  break;
			  
		  case HTTP_MSG_FAIL:
			  mAsyncHandler.onFail((String) msg.obj);
			  break;
			  
		  case HTTP_MSG_EXCEPTION:
			  // toString gives the exception class name followed by its message, if it has one.
			  mAsyncHandler.onFail(((Exception) msg.obj).toString());
			  break;

		  default:
			  break;
		}
	}

	public void setAsyncHander(AsyncHandler handler) {
		this.mAsyncHandler = handler;
	}

}
