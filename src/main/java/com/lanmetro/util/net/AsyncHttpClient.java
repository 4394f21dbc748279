/*
 * Lazily creates one shared HttpClient, with 6-second connect and read timeouts and a thread-safe
 * connection pool, and starts each request on a new AsyncRequestThread that posts through it.
 */
package com.lanmetro.util.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/***
 * Class Name: AsyncHttpClient.java<br>
 * 网络接口管理类，单例模式<br>
 */
public class AsyncHttpClient {
	/**
	 * Milliseconds; used for both the connection timeout and the socket read timeout.
	 */
	private static final int TIME_OUT = 6000;
	private static AsyncHttpClient asyncHttpClient;
	private HttpClient client;

	/**
	 * Builds the instance on the first call and returns that same one after that.
	 */
	public static AsyncHttpClient getInstance() {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		return asyncHttpClient;
	}

	private AsyncHttpClient() {
		client = getHttpClient();
	}

	/**
	 * a new request adding and start it
	 * 
	 * @param params
	 */
	public void startRequest(AsyncRequestParams params) {
		AsyncRequestThread requestPool = new AsyncRequestThread(client);
		requestPool.addRequest(params);
		// Each call gets its own thread, so several requests can run at the same time over the
		// same client.
		requestPool.startRequest();// 该方法会新建一个线程，每次请求都新建一个线程
	}

	/**
	 * Creates a new HttpClient using the params to configure timeout and
	 * connection manager
	 * 
	 * @return
	 */
	private HttpClient getHttpClient() {

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);

		SchemeRegistry schreg = new SchemeRegistry();
		schreg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schreg.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// A thread-safe manager is needed because the separate request threads share this one
		// client.
		ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(
				params, schreg);

		HttpClient client = new DefaultHttpClient(connManager, params);
		return client;
	}
}
