/*
 * Holds one seat order's detail as public fields, with status as a MapInfo pair and every other
 * field a string.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

public class OrderDetailSeatInfo {
	public String id;
	public String orderNo;
	public String shopName;
	public String type;
	public String arriveDate;
	public String imgUrl;
	public MapInfo status;
	public String additionalPay;
	public String num;
	public String orderName;
	public String orderDate;
	public String personTel;
	public String shopAddress;
	public String shopTel;
}
