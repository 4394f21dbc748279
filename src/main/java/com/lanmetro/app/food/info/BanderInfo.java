package com.lanmetro.app.food.info;

/**
 * 美食首页-广告页面对象
 */
public class BanderInfo {
	/** 图片url*/
	public String foodImgPath;
	/** 描述*/
	public String foodDesc;
	/** id*/
	public String foodID;
}
