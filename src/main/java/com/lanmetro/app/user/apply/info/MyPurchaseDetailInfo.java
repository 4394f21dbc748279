package com.lanmetro.app.user.apply.info;

import com.lanmetro.app.user.MapInfo;

import java.util.ArrayList;

/**
 * Full purchase application. totalPrice is stored as given, not summed here from goodInfos.
 */
public class MyPurchaseDetailInfo {
	public MapInfo status;// 申请状态
	public String contact;// 采购联系人
	public String tel;// 采购联系人电话
	public String company;// 采购公司
	public String deadline;// 采购最迟日期
	public String totalPrice;// 总价格
	public String tips; // 申请说明
	public String title; // 标题
	public String imgUrl;
	public ArrayList<GoodInfo> goodInfos; // 商品列表
}
