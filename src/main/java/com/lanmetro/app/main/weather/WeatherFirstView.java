/*
 * Shows the compact home weather line: init inflates the layout and keeps its three text views,
 * and each setWeatherAllInfo call overwrites all three.
 */
package com.lanmetro.app.main.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmetro.R;

/**
 * The always-visible weather line of the home screen: city, today's weather and temperature.
 */
public class WeatherFirstView extends FrameLayout {
	private TextView mCity;
	private TextView mWeather;
	private TextView mTemperature;

	public WeatherFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflating against this view without attaching keeps the layout's root parameters;
		// addView then attaches it.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_weather_first, this, false);
		addView(view);
		mCity = (TextView) view.findViewById(R.id.weather_city);
		mWeather = (TextView) view.findViewById(R.id.weather_text);
		mTemperature = (TextView) view.findViewById(R.id.weather_temperature);
	}

	/**
	 * Null shows the no-data text in place of the weather.
	 */
	public void setWeatherAllInfo(WeatherAllInfo info) {
		if (info == null) {
			// City and temperature are blanked so values from an earlier call do not stay beside
			// the no-data text.
			mCity.setText("");
			mWeather.setText(R.string.common_nodata_show);
			mTemperature.setText("");
			return;
		}
		// A null field shows as empty text.
		mCity.setText(info.city);
		mWeather.setText(info.weather);
		mTemperature.setText(info.temperature);
	}
}
