package com.lanmetro.app.user.apply.info;

import com.lanmetro.app.user.MapInfo;

/**
 * Summary of a visitor application. MyVisitorAdapter never displays its id.
 */
public class MyVisitorInfo {
	public String date;//服务日期
	public String num ;//人数
	public MapInfo status ;//服务状态
	public String parkCost;//停放费用
	public String id;//访客ID
}
