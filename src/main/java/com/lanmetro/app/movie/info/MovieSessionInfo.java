package com.lanmetro.app.movie.info;

/****
 * 
 * 电影播放场次
 *
 */
public class MovieSessionInfo {
	/**
	 * One showing; its time is a plain string, not a parsed time.
	 */
	public String time;//场次时间
	public String type;//场次类型
	public String lang;//语言
	public String id;
}
