/*
 * Holds one car-wash order's detail as public strings; status is a plain string here, while
 * OrderWashCarInfo carries a MapInfo pair.
 */
package com.lanmetro.app.user.order.info;

public class OrderWashCarDetailInfo {
	
	public String id;
	public String orderNo;
	public String orderDate;
	public String status;
	public String washShopName;
	public String address;
	public String tel;
	public String arriveDate;
	public String orderPrice; //订单总额
	public String prePayed; //预付款
	public String orderUserName; //下单人
	public String refundTime;
	public String actualArrivedTime; //到达时间
	public String washShopId;
	public String imgUrl;
}
