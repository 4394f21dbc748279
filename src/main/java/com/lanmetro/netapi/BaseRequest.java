/*
 * Base class for HTTP calls, turning server replies into callbacks for subclasses. A subclass sets
 * the URL and parameters with setUrl and addParams*, then calls a start, upload or download
 * method. Each of these makes a fresh HttpHandler holding the AsyncHandler built in the
 * constructor, shows a loading dialog and sends the request through AsyncHttpClient. Text replies
 * are parsed by analysisResponse as a JSON object with status, body and message fields. Results
 * are posted to the HttpHandler as Messages with what 3 (success with body), 4 (failure text) or 5
 * (exception).
 */
package com.lanmetro.netapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.util.net.AsyncHandler;
import com.lanmetro.util.net.AsyncRequestParams;
import com.lanmetro.util.net.HttpHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.ParseException;

/**
 * [Description] http请求基类
 */
public abstract class BaseRequest {

	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Static, so all instances share the Activity passed to the most recent constructor. Dialogs
	 * created afterwards use that Activity.
	 */
	private static Activity mContext;
	/**
	 * Parameters accumulate for the object's lifetime, so starting the same object again resends
	 * everything added so far.
	 */
	private RequestParams mRequestParams;
	/**
	 * Created on the first show and reused for later requests on this object.
	 */
	private LoadingDialog loadingDialog;
	private LoadFailDialog loadFailDialog;
	private String requestUrl = null;
	private AsyncRequestParams params;

	protected abstract void fail(String failMsg);

	/**
	 * Receives the body element of a status-0 reply. It is null when the reply has no body, and
	 * after an upload or download.
	 */
	protected abstract void resultToInfos(JsonElement respionseEntity);

	public BaseRequest(Activity context) {
		mContext = context;
		this.mRequestParams = new RequestParams();
		this.params = new AsyncRequestParams();
		// The failure path calls fail and then dismisses the loading dialog. The success path
		// calls resultToInfos and then dismisses it through loadDataSuccess.
		params.mAsyncHandler = new AsyncHandler() {

			@Override
			public void onFail(String failMsg) {
				fail(failMsg);
				dismissDialog();
			}

			@Override
			public void onSuccess(JsonElement obj) {
				resultToInfos(obj);
				loadDataSuccess();
			}
		};
	}

	public void startRequest() {
		// Must come before the send, because the callbacks read params.httpHandler. They read it
		// when they fire, so if a second request starts before the first one answers, both answers
		// go to the newest handler.
		addRequest(); // 为请求添加一个httpHandler，用于回调
		showLoadingDialog();
		client.post(requestUrl, mRequestParams, new AsyncHttpResponseHandler() {// Text结果返回
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						dismissDialog();
						Log.e("statusCode", statusCode + "");
						Log.e("response", new String(response));
						
						// Decoded with the platform default charset. An empty body is reported as
						// an exception message (what 5), not as a failure.
						String responseContent = new String(response);
						if (responseContent == null || responseContent.isEmpty()) {
							sendExceptionMsg(params.httpHandler, new Exception("Entity is NULL!!"));
							return;
						}

						analysisResponse(responseContent, params);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.e("statusCode", statusCode + "");
						Log.e("error", error + "");
						dismissDialog();
						// Only the status code reaches the failure text; the error and response
						// body are only logged.
						sendFailMsg(params.httpHandler, "Response status code " + statusCode);
					}

				});
	}

	/**
	 * Same flow as startRequest, but with GET; AsyncHttpClient appends mRequestParams to the URL
	 * as a query string.
	 */
	public void startRequestGetHasParams() {
		addRequest(); // 为请求添加一个httpHandler，用于回调
		showLoadingDialog();
		client.get(requestUrl, mRequestParams, new AsyncHttpResponseHandler() {// Text结果返回
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						dismissDialog();
						Log.e("statusCode", statusCode + "");
						Log.e("response", new String(response));
						String responseContent = new String(response);
						if (responseContent == null || responseContent.isEmpty()) {
							sendExceptionMsg(params.httpHandler, new Exception("Entity is NULL!!"));
							return;
						}

						analysisResponse(responseContent, params);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.e("statusCode", statusCode + "");
						Log.e("error", error + "");
						dismissDialog();
						sendFailMsg(params.httpHandler, "Response status code " + statusCode);
					}

				});
	}

	/**
	 * GET without mRequestParams, so values added through addParams are not sent.
	 */
	public void startRequestGet() {
		addRequest(); // 为请求添加一个httpHandler，用于回调
		showLoadingDialog();
		client.get(requestUrl, new AsyncHttpResponseHandler() {// Text结果返回
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						dismissDialog();
						Log.e("statusCode", statusCode + "");
						Log.e("response", new String(response));
						String responseContent = new String(response);
						if (responseContent == null || responseContent.isEmpty()) {
							sendExceptionMsg(params.httpHandler, new Exception("Entity is NULL!!"));
							return;
						}

						analysisResponse(responseContent, params);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Log.e("statusCode", statusCode + "");
						Log.e("error", error + "");
						dismissDialog();
						sendFailMsg(params.httpHandler, "Response status code " + statusCode);
					}

				});
	}

	/**
	 * POSTs mRequestParams, including any files added by addParamsFile. Success posts a null body
	 * without reading the response.
	 */
	public void uploadFile() throws Exception {
		addRequest(); // 为请求添加一个httpHandler，用于回调
		showLoadingDialog();
		client.post(requestUrl, mRequestParams, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissDialog();
				sendSuccessWithBodyMsg(params.httpHandler, null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissDialog();
				// 网络异常时没有响应体
				sendFailMsg(params.httpHandler, responseBody != null ? new String(responseBody) : null);
			}
		});
	}

	/**
	 * BinaryHttpResponseHandler treats a reply whose content type is not in this list as a
	 * failure. The downloaded bytes are not passed on, because success carries a null body.
	 */
	public void downloadFile() throws Exception {
		addRequest(); // 为请求添加一个httpHandler，用于回调
		showLoadingDialog();
		// 允许下载的MIME类型
		String[] allowedContentTypes = new String[] { "application/pdf", "image/png", "image/jpeg", "application/x-zip-compressed", "application/octet-stream" };

		client.get(requestUrl, new BinaryHttpResponseHandler(allowedContentTypes) {

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] responseBody, Throwable arg3) {
				dismissDialog();
				sendFailMsg(params.httpHandler, null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] responseBody) {
				dismissDialog();
				sendSuccessWithBodyMsg(params.httpHandler, null);
			}
		});
	}

	/**
	 * 解析响应内容，status为0时发出成功消息，否则发出失败消息
	 * 
	 * @param responseContent
	 * @param asyncRequestParams
	 */
	public void analysisResponse(String responseContent, AsyncRequestParams asyncRequestParams) {

		HttpHandler httpHandler = asyncRequestParams.httpHandler;
		JsonElement json = null;
		try {
			JsonParser parser = new JsonParser();
			json = parser.parse(responseContent);
			// A reply that is not a JSON object, or an object without "status", sends no message,
			// so neither fail nor resultToInfos runs. The loading dialog was already dismissed by
			// the caller.
			if (json.isJsonObject()) {
				JsonObject obj = json.getAsJsonObject();
				// For example, {"status":0,"body":{...}} posts the body as success,
				// {"status":2,"message":"x"} posts failure "x", and {"status":2} posts "Response
				// status 2".
				if (obj.has("status")) {
					// Status 0 passes "body" on as success (null if absent). Any other status
					// passes "message" as the failure text, or "Response status N" without one.
					if (obj.get("status").getAsInt() == 0)
						sendSuccessWithBodyMsg(httpHandler, obj.get("body"));
					else
						sendFailMsg(httpHandler, obj.has("message") ? obj.get("message").getAsString()
								: "Response status " + obj.get("status").getAsString());
				}

			}
		} catch (ParseException e) {
			sendExceptionMsg(httpHandler, e);
		} catch (JsonParseException e) {
			sendExceptionMsg(httpHandler, e);
		}

	}

	/**
	 * Does nothing until a loading dialog has been created.
	 */
	public void dismissDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * 为请求添加一个httpHandler，用于回调
	 */
	private void addRequest() {
		// A new handler per request replaces the previous one in params, and each gets the same
		// AsyncHandler built in the constructor.
		HttpHandler httpHandler = new HttpHandler();
		httpHandler.setAsyncHander(params.mAsyncHandler);
		this.params.httpHandler = httpHandler;
	}

	/**
	 * 发出异常消息
	 * 
	 * @param httpHandler
	 * @param e
	 */
	private void sendExceptionMsg(HttpHandler httpHandler, Exception e) {
		// The what codes 3, 4 and 5 set in these three methods are the protocol between this class
		// and HttpHandler.
		Message msg = Message.obtain();
		msg.what = 5; // 异常
		msg.obj = e;
		httpHandler.sendMessage(msg);
	}

	/**
	 * 发出失败消息（ReturnCode为错误标示）
	 * 
	 * @param httpHandler
	 * @param failMsg
	 */
	private void sendFailMsg(HttpHandler httpHandler, String failMsg) {
		Message msg = Message.obtain();
		msg.what = 4; // 失败
		msg.obj = failMsg;
		httpHandler.sendMessage(msg);
	}

	/**
	 * 发出包含业务的消息
	 * 
	 * @param responseJSONObject
	 */
	private void sendSuccessWithBodyMsg(HttpHandler httpHandler, JsonElement responseJSONObject) {
		Message msg = Message.obtain();
		msg.what = 3; // 成功并带有body
		msg.obj = responseJSONObject;
		httpHandler.sendMessage(msg);
	}

	protected void addParams(String key, String value) {
		mRequestParams.put(key, value);
	}

	/**
	 * The list is sent as one JSON text value, for example ["a","b"] under the given key.
	 */
	protected void addParams(String key, List<?> values) {
		mRequestParams.put(key, new Gson().toJson(values));
	}

	protected void setUrl(String url) {
		requestUrl = url;
	}


	/**
	 * Closes both dialogs before the fail dialog's buttons navigate away or retry.
	 */
	private void dimissDialogs() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		if (loadFailDialog != null)
			loadFailDialog.dismiss();
	}

	/**
	 * show() throws BadTokenException when the Activity's window is gone. It is swallowed, so the
	 * request still goes out without a dialog.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(mContext);

		try {
			loadingDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}

	}

	/**
	 * 数据加载成功
	 */
	private void loadDataSuccess() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * If the file cannot be opened, the stack trace is printed and the key is left out, and the
	 * request proceeds without it.
	 */
	protected void addParamsFile(String key, File values) {
		try {
			mRequestParams.put(key, values);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * [Description] 网络加载对话框
	 */
	private class LoadingDialog {
		private Dialog dialog;

		/**
		 * Touching outside the dialog does not close it.
		 */
		public LoadingDialog(Context context) {
			dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_loading_view);
			dialog.setCanceledOnTouchOutside(false);
		}

		/**
		 * The isShowing guard keeps repeated requests from calling show on an already visible
		 * dialog.
		 */
		public void show() {
			if (!dialog.isShowing())
				dialog.show();
		}

		public void dismiss() {
			if (dialog.isShowing())
				dialog.dismiss();
		}
	}

	/**
	 * Full-screen dialog offering a return to MainActivity or a retry, with the Back key disabled.
	 */
	private class LoadFailDialog {
		private Dialog dialog;
		private Button home, reload;
		private Context mContext;

		private final View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_homepage:
					dimissDialogs();
					gotoHome();
					break;
				case R.id.reload:
					dimissDialogs();
					// Retry always goes through startRequest, so it resends as POST even if the
					// request first went out with a GET method.
					startRequest();
					break;
				default:
					break;

				}
			}

		};

		public LoadFailDialog(Context context) {
			mContext = context;
			dialog = new Dialog(context, R.style.dialog);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_fail_view, null);
			home = (Button) view.findViewById(R.id.back_homepage);
			reload = (Button) view.findViewById(R.id.reload);
			home.setOnClickListener(clickListener);
			reload.setOnClickListener(clickListener);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning true for the Back key consumes both its down and up events, so
					// Back cannot close this dialog.
					return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);// 禁用自带的后退按钮功能
				}
			});
			// 重新设置高度和宽度
			WindowManager m = ((Activity) context).getWindowManager();
			// The context was cast to Activity just before, so a non-Activity context throws
			// ClassCastException.
			Window dialogWindow = dialog.getWindow();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Sized to the whole display so the dialog covers the screen.
			p.height = d.getHeight(); // 高度位全屏
			p.width = d.getWidth(); // 宽度设置为全屏
			dialogWindow.setAttributes(p);

		}

		protected void gotoHome() {
			Intent intent = new Intent();
			intent.setClass(mContext, MainActivity.class);
			mContext.startActivity(intent);
		}

		/**
		 * As with the loading dialog, a BadTokenException from a closed window is swallowed and
		 * nothing is shown.
		 */
		public void show() {
			if (!dialog.isShowing())
				try {
					dialog.show();
				} catch (WindowManager.BadTokenException e) {
				}
		}

		public void dismiss() {
			if (dialog.isShowing())
				dialog.dismiss();
		}

	}
}
