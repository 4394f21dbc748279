/*
 * Holds one hotel order's list row, including shopId, which OrderHotelView passes to the detail
 * screen.
 */
package com.lanmetro.app.user.order.info;

public class OrderHotelInfo {
	public String shopId;
	public String id;
	public String shopName;
	public String state;
	public String date;
	public String price;
	public String imgUrl;
	public String num;//: 0,
}
