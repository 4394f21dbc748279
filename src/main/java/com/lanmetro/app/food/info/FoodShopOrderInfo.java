package com.lanmetro.app.food.info;

/**
 * 美食订座预定文件
 */
public class FoodShopOrderInfo {

	/** 联系人姓名*/
	public String orderContact;
	/** 联系人手机*/
	public String orderPhone;
	/** 日期*/
	public String orderDate;
	/** 时间*/
	public String orderTime;
	/** 商家名称*/
	public String shopName;
	/** 商家id*/
	public String shopID;
	/** 人数*/
	public String peopleNum = "1";
	/** 是否需要包间*/
	public String isNeedParlor = "NO"; 
	/** 用户认证*/
	public String token;
}
