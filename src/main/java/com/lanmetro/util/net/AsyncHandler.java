/*
 * Callbacks receiving either a successful response body or a failure text.
 */
package com.lanmetro.util.net;

import com.google.gson.JsonElement;

public abstract class AsyncHandler {
	public abstract void onSuccess(JsonElement body);

	public abstract void onFail(String failInfo);
}
