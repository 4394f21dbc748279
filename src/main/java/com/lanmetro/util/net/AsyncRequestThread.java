/*
 * Sends one form-encoded POST on its own thread and reports the outcome to the request's
 * AsyncHandler through an HttpHandler message. addRequest must run before startRequest, because
 * run reads the stored params and the handler that addRequest attaches. The HttpHandler is created
 * inside addRequest, so it uses the Looper of the thread calling addRequest and the callbacks run
 * there; that thread needs a Looper, as the main thread has. Exceptions from sending, reading or
 * parsing end as an exception message rather than escaping the thread.
 */
package com.lanmetro.util.net;

import android.os.Message;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/***
 * Class Name: AsyncRequestThread.java<br>
 * Description:<br>
 * 网络请求处理类<br>
 * 1、发出异步网络请求<br>
 * 2、将结果发送到AsyncHandler<br>
 */
public class AsyncRequestThread extends Thread {
	private static final String TAG = "AsyncHttpClient";
	private HttpClient mHttpClient;
	private AsyncRequestParams requestParam;

	/**
	 * @param client
	 */
	public AsyncRequestThread(HttpClient client) {
		this.mHttpClient = client;
	}

	/**
	 * 添加请求，打包参数等信息
	 * 
	 * @param params
	 */
	public void addRequest(AsyncRequestParams params) {
		// A new Handler is built per request, bound to the current thread's Looper; constructing
		// it throws if that thread has none.
		HttpHandler httpHandler = new HttpHandler();
		httpHandler.setAsyncHander(params.mAsyncHandler);
		params.httpHandler = httpHandler;
		requestParam = params;
	}

	/**
	 * 解析服务器返回的数据，检查“状态”属性， 如果“状态”为0，则返回body- 成功返回 否则获取错误信息-失败返回
	 * 如果解析失败则-异常返回
	 * 
	 * @param responseContent
	 * @param asyncRequestParams
	 */
	public void analysisResponse(String responseContent,
			AsyncRequestParams asyncRequestParams) {
		// Examples: {"status":0,"body":{...}} sends the body as success;
		// {"status":2,"message":"x"} sends fail "x"; a JSON array, or an object without status,
		// sends a fail text. A missing body reaches onSuccess as null. A non-zero status without
		// message throws, and so does malformed JSON, and both end in procressRequest's catch as
		// an exception message.
		HttpHandler httpHandler = asyncRequestParams.httpHandler;
		try {
			// 解析返回的json字符串，得到的一个JsonObject，以便对其进行解析
			JsonElement responseJson = null;
			JsonParser parser = new JsonParser();
			responseJson = parser.parse(responseContent);

			// 是否是json对象
			if (responseJson.isJsonObject()) {
				JsonObject responseObj = responseJson.getAsJsonObject();
				// 检查status属性
				if (responseObj.has("status")) {
					// 0成功，其他为错误
					int statusValue = responseObj.get("status").getAsInt();
					if (statusValue == 0) {
						// 返回body json对象
						sendSuccessWithBodyMsg(httpHandler,
								responseObj.get("body"));
					} else {
						// 返回错误信息
						String errorMessage = responseObj.get("message")
								.getAsString();
						sendFailMsg(httpHandler, errorMessage);
					}
				} else {
					sendFailMsg(httpHandler, "Response has no status");
				}
			} else {
				sendFailMsg(httpHandler, "Response is not a JSON object");
			}
		} catch (ParseException e) {
			sendExceptionMsg(httpHandler, e);
		}
	}

	@Override
	public void run() {
		Log.d(TAG, requestParam.restfulUrl);
		procressRequest(requestParam);
	}

	public void startRequest() {
		// 启动后执行回调函数 run（） 相当于 开启一个线程
		this.start();
	}

	/**
	 * 设置post到服务器的参数
	 */
	private HttpPost getHttpPost(AsyncRequestParams asyncRequestParams)
			throws UnsupportedEncodingException {

		HttpPost httpPost = new HttpPost(asyncRequestParams.restfulUrl);

		// 将字符串封装进BasicNameValuePair对象中
		if (asyncRequestParams.pairParams != null) {
			List<BasicNameValuePair> paraAuthTypes = new ArrayList<BasicNameValuePair>();

			Map<String, String> values = asyncRequestParams.pairParams;
			// Field order follows HashMap iteration, so it is not the insertion order.
			for (String key : values.keySet()) {
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
						key, values.get(key));
				paraAuthTypes.add(basicNameValuePair);
			}

			httpPost.setEntity(new UrlEncodedFormEntity(paraAuthTypes,
					HTTP.UTF_8));
		}

		// 打印日志
		try {
			// Reading the entity for the log does not use it up, as a form entity is built from a
			// string and can be read again.
			String entityString = httpPost.getEntity() == null ? null
					: EntityUtils.toString(httpPost.getEntity(), HTTP.UTF_8);
			Log.d(TAG, "post entity = " + entityString);
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		} catch (IOException e) {
			Log.e("Error", e.toString());
		}

		return httpPost;
	}

	/**
	 * if code is not 200, send fail message <br/>
	 * if exception was catched, send exception message<br/>
	 * if code equal 200, call analysisResponse method<br/>
	 * 
	 * @param asyncRequestParams
	 */
	private void procressRequest(AsyncRequestParams asyncRequestParams) {
		HttpHandler httpHandler = asyncRequestParams.httpHandler;
		HttpResponse httpResponse = null;
		HttpPost httpPost = null;
		try {
			// 设置参数
			httpPost = getHttpPost(asyncRequestParams);

			// 返回结果
			httpResponse = mHttpClient.execute(httpPost);

			int responseCode = httpResponse.getStatusLine().getStatusCode();

			Log.e(TAG, "response " + responseCode);

			// 返回的网络数据
			String responseContent = EntityUtils.toString(
					httpResponse.getEntity(), HTTP.UTF_8);

			Log.v(TAG, "responseJSONObject =  " + responseContent);

			// For example a 404 sends the fail text "Response status code 404", and a 200 with an
			// empty body sends an exception message instead of parsing.
			if (responseCode == 200) {
				// 数据为空
				if (responseContent == null || responseContent.isEmpty()) {
					Exception exception = new Exception("Entity is NULL!!");
					sendExceptionMsg(httpHandler, exception);
				} else {// 数据不为空:进行解析
					analysisResponse(responseContent, asyncRequestParams);
				}
			} else {
				// 失败返回
				sendFailMsg(httpHandler, "Response status code " + responseCode);
			}

			// 各种异常
		} catch (ClientProtocolException e) {
			sendExceptionMsg(httpHandler, e);
		} catch (IOException e) {
			sendExceptionMsg(httpHandler, e);
		} catch (Exception e) {
			sendExceptionMsg(httpHandler, e);
		}finally {
			// Runs after every outcome: aborting the post and consuming any unread entity free the
			// pooled connection for the next request on the shared client.
			if (httpPost != null) {
				httpPost.abort();
			}
			if (httpResponse != null && httpResponse.getEntity() != null) {
				try {
					httpResponse.getEntity().consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendExceptionMsg(HttpHandler mHttpHandler, Exception e) {
		// Message.obtain reuses a pooled Message; the what codes set here are the ones HttpHandler
		// switches on.
		Message message = Message.obtain();
		message.what = HttpHandler.HTTP_MSG_EXCEPTION;
		message.obj = e;
		mHttpHandler.sendMessage(message);
	}

	private void sendFailMsg(HttpHandler mHttpHandler, String failMsg) {
		Message message = Message.obtain();
		message.what = HttpHandler.HTTP_MSG_FAIL;
		message.obj = failMsg;
		mHttpHandler.sendMessage(message);
	}

	private void sendSuccessWithBodyMsg(HttpHandler mHttpHandler,
			JsonElement responseJSONObject) {
		Message message = Message.obtain();
		message.what = HttpHandler.HTTP_MSG_SUCCESS_WITH_BODY;
		message.obj = responseJSONObject;
		mHttpHandler.sendMessage(message);
	}
}
