/*
 * Requests the weather for one city. The constructor adds the city as a request parameter and
 * fixes the weather URL, and the BaseRequest overrides deliver either a failure message or the
 * whole reply parsed as one WeatherAllInfo object.
 */
package com.lanmetro.netapi.home;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lanmetro.app.main.weather.WeatherAllInfo;
import com.lanmetro.netapi.BaseRequest;
import com.lanmetro.netapi.GreenlandUrlManager;

public class HomeWeatherRequest extends BaseRequest {

	public interface OnHomeWeatherRequestResultListener {
		public void onFail(String msg);

		public void onSuccess(WeatherAllInfo info);
	}

	private OnHomeWeatherRequestResultListener mListener = null;

	public HomeWeatherRequest(Activity context,String city,
			OnHomeWeatherRequestResultListener listener) {
		super(context);
		setCity(city);
		setUrl(GreenlandUrlManager.HomeWeatherUrl);
		mListener = listener;
	}

	@Override
	public void fail(String msg) {
		if (mListener != null) {
			mListener.onFail(msg);
		}
	}

	@Override
	public void resultToInfos(JsonElement obj) {
		// The reply is parsed as a single object, not as an array. Object fields that Gson finds
		// no matching JSON for keep their default values.
		WeatherAllInfo info = new Gson().fromJson(obj, WeatherAllInfo.class);
		if (mListener != null) {
			mListener.onSuccess(info);
		}
	}

	private void setCity(String city) {
		addParams("city", city);
	}
}
