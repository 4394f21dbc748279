/*
 * One POST request: URL, form fields and callback; addRequest sets httpHandler.
 */
package com.lanmetro.util.net;

import java.util.HashMap;
import java.util.Map;

public class AsyncRequestParams {
	public String restfulUrl;
	public HttpHandler httpHandler;
	public AsyncHandler mAsyncHandler;
	public Map<String, String> pairParams = new HashMap<String, String>();
}
