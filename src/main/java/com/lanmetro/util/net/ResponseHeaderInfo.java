package com.lanmetro.util.net;

/***
 * 主要用于保存Http请求在Head中的信息  ret_status代表服务器请求是否已经处理  ret_msg代表错误的信息列表<br>
 * @tag ResponseHeaderInfo
 */
public class ResponseHeaderInfo {
	/**
	 * Both fields start empty until filled from a response.
	 */
	public String ret_status = "";
	public String ret_msg = "";
}
