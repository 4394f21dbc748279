package com.lanmetro.app.food.info;

/**
 * 美食首页-热门优惠对象
 */
public class CouponSummaryInfo {
	/** 优惠券的id*/
	public String couponID;
	/** 优惠券的标题*/
	public String couponTitle;
}
