package com.lanmetro.app.user.apply.info;

import com.lanmetro.app.user.MapInfo;

import java.util.ArrayList;

/**
 * Full visitor application. visitCarInfo holds its parked cars, and all dates and amounts are
 * text.
 */
public class MyVisitorDetailInfo {
	public String visitNum;//访客数量
	public String visitDate;// 访客日期
	public MapInfo status;// 申请状态
	public String visitTel;//访客电话
	public ArrayList<CarInfo> visitCarInfo;// 访客车辆停放信息
	public String payDate;//支付时间
	public String price;//总消费
	public String registDate ;//登记时间
	public String cancleDate;//取消时间
}
