package com.lanmetro.util.net;

/***
 * 主要用于表示Http请求在Head中的信息。 consumer表示操作系统  dpi指的是屏幕密度  api表示请求类型<br>
 * 
 * @tag RequestHeaderInfo
 */
public class RequestHeaderInfo {
	/**
	 * Defaults to the Android code; dpi and api start as empty strings.
	 */
	public String consumer = Constance.Consumer.ANDROID;
	public String dpi = "";
	public String api = "";
}
