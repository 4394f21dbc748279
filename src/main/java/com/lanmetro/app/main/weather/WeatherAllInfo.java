/*
 * Plain data with no logic; WeatherFirstView shows city, weather and temperature, and WeatherView
 * adds wind and forecast.
 */
package com.lanmetro.app.main.weather;

import java.util.ArrayList;

/**
 * The weather body of HomeWeatherRequest, filled by Gson: today's weather for the city and the
 * next days' forecast.
 */
public class WeatherAllInfo {
	public String city;
	public String weather;//今天天气，如"多云"
	public String temperature;//今天气温，如"18℃~26℃"
	public String wind;//今天风向风力
	/**
	 * May be null; WeatherView then shows no forecast rows.
	 */
	public ArrayList<DayInfo> forecast;

	/**
	 * One forecast day.
	 */
	public static class DayInfo {
		public String date;
		public String weather;
		public String temperature;
	}
}
