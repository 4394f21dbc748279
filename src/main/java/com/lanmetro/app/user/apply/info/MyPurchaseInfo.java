package com.lanmetro.app.user.apply.info;

import com.lanmetro.app.user.MapInfo;

/**
 * Summary of a purchase application. MyPurchaseAdapter never displays its id or startDate.
 */
public class MyPurchaseInfo {
	public String applyDate;// 申请日期
	public String deadline;// 申请的截止日期
	public String startDate;// 开始日期
	public MapInfo status;// 申请状态
	public String imgUrl;// 购买物品图片
	public String title;// 购买物品标题
	public String id;
}
