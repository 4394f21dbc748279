package com.lanmetro.app.food.info;

import java.util.ArrayList;

/**
 * 美食首页-请求响应结果对象
 */
public class FoodHomePageInfo {
	/** 广告栏列表*/
	public ArrayList<BanderInfo> recommendFoods;
	/** 美食列表*/
	public ArrayList<FoodSummaryInfo> foodSummaryInfos;
	/** 最新点评列表*/
	public ArrayList<CommentSummaryInfo> commentSummaryInfos;
	/** 热门优惠列表*/
	public ArrayList<CouponSummaryInfo> couponSummaryInfos;
}
