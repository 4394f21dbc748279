/*
 * Holds one seat order's list row as public strings, with status as a MapInfo pair.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

public class OrderSeatInfo {
	public String id;
	public String orderNo;
	public String shopName;
	public String type;
	public String num;
	public String additionalPay;
	public String datetime;
	public String imgUrl;
	public String shopId;
	public MapInfo status;
}
