/*
 * Holds header constants: an API name and the platform codes, of which RequestHeaderInfo defaults
 * to ANDROID.
 */
package com.lanmetro.util.net;

/***
 * 主要用于API和Head中的信息<br>
 * 用于保存Http中的参数  Api即是消息参数，Consumer表示操作系统参数<br>
 * @tag Constance
 */
public class Constance {
	static class Api{
		public static  String HOMEBANDER = "homeBander";
	}
	static class Consumer {
		public static String WEB = "0";
		public static String ANDROID = "1";
		public static String IOS = "2";
	}
}
