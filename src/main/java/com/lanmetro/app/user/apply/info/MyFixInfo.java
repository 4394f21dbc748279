package com.lanmetro.app.user.apply.info;

import com.lanmetro.app.user.MapInfo;

/**
 * One repair application. Its dates are plain text, and its status is a MapInfo.
 */
public class MyFixInfo {
	public MapInfo status ;//报修状态
	public String title; // 申请标题
	public String date; // 申请时间
	public String fixedDate;// 维修的最晚时间
	public String imgUrl; // 申请图片
	public String company; // 维修公司
	public String id;
}
