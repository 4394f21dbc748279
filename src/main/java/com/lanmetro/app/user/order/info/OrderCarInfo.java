/*
 * Holds one car order's list fields as public strings, except state, which is a MapInfo pair.
 */
package com.lanmetro.app.user.order.info;

import com.lanmetro.app.user.MapInfo;

public class OrderCarInfo {
	public String id;
	public String orderNo;
	public String shopName;
	public String carName;
	public String imgUrl;
	public MapInfo state;
	public String payType;
	public String getDate;
	public String returnDate;
	public String orderPrice;
}
