/*
 * Shows the full weather panel: init keeps the text views and the forecast container, and
 * setWeatherAllInfo rewrites the texts and rebuilds one inflated row per forecast day.
 */
package com.lanmetro.app.main.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;

/**
 * The weather panel revealed by pulling the home screen down: today's weather in full and one
 * row per forecast day.
 */
public class WeatherView extends FrameLayout {
	private TextView mCity;
	private TextView mWeather;
	private TextView mTemperature;
	private TextView mWind;
	private LinearLayout mForecast;

	public WeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_weather, this, false);
		addView(view);
		mCity = (TextView) view.findViewById(R.id.weather_city);
		mWeather = (TextView) view.findViewById(R.id.weather_text);
		mTemperature = (TextView) view.findViewById(R.id.weather_temperature);
		mWind = (TextView) view.findViewById(R.id.weather_wind);
		mForecast = (LinearLayout) view.findViewById(R.id.weather_forecast);
	}

	public void setWeatherAllInfo(WeatherAllInfo info) {
		// Emptied first, so repeated calls and the null case never leave old or duplicated rows.
		mForecast.removeAllViews();
		if (info == null) {
			mCity.setText("");
			mWeather.setText(R.string.common_nodata_show);
			mTemperature.setText("");
			// All texts are blanked beside the no-data text so nothing from an earlier call stays.
			mWind.setText("");
			return;
		}
		mCity.setText(info.city);
		mWeather.setText(info.weather);
		mTemperature.setText(info.temperature);
		mWind.setText(info.wind);
		// A missing forecast keeps today's texts and leaves the list empty.
		if (info.forecast == null) {
			return;
		}
		for (WeatherAllInfo.DayInfo day : info.forecast) {
			// Inflated against the container only for its layout parameters; addView attaches it.
			View row = LayoutInflater.from(getContext()).inflate(
					R.layout.view_weather_day_item, mForecast, false);
			((TextView) row.findViewById(R.id.weather_date)).setText(day.date);
			((TextView) row.findViewById(R.id.weather_text)).setText(day.weather);
			((TextView) row.findViewById(R.id.weather_temperature)).setText(day.temperature);
			mForecast.addView(row);
		}
	}
}
