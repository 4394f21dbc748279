package com.lanmetro.app.food.info;

/**
 * 美食首页美食列表对象
 */
public class FoodSummaryInfo {
	/** 商家id*/
	public String shopID;
	/** 商家名字*/
	public String shopName;
	/** 商家图片*/
	public String shopImgUrl;
	/** 总分*/
	public String shopStar;
	/** 总评数目*/
	public String totalComment;
}
