/*
 * Public id and name pair, used as FoodShopSummaryInfo.shopType.
 */
package com.lanmetro.app.food.info;

public class Status{
	/** 美食类型id*/
	public String id;
	/** 美食类型名字*/
	public String name;
}
