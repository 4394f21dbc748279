package com.lanmetro.app.food.info;

import java.util.ArrayList;

/**
 * 美食分类页请求返回结果
 */
public class FoodShopCateResultInfo {
	/** 所有美食商家列表*/
	public ArrayList<FoodShopSummaryInfo> foodShops;
	/** 总页数*/
	public String totalPage;
}
