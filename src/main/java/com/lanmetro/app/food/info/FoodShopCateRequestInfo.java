package com.lanmetro.app.food.info;

/**
 * 美食分类页请求传入参数
 */
public class FoodShopCateRequestInfo {
	/** 根据该字段排序asc*/
	public String sort = "ASC";
	/** 需要查看的页码*/
	public String page;
	/** 分类id*/
	public String type;
	/** 智能排序id*/
	public String intelligentSort;
	/** 氛围id*/
	public String atmosphere;
}
