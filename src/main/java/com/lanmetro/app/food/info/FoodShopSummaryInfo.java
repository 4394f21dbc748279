package com.lanmetro.app.food.info;

/**
 * 美食商家对象文件
 */
public class FoodShopSummaryInfo {
	/** 商家id*/
	public String shopID;
	/** 商家名*/
	public String shopName;
	/** 商家图片url*/
	public String shopImgPath;
	/** 评价数*/
	public String totalComment;
	/** 总评分*/
	public String shopStar;
	/** 人均消费*/
	public String shopAverage;
	/** 商家类型*/
	public Status shopType;
	
}
