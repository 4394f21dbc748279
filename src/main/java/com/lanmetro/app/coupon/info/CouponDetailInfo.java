/*
 * One coupon's detail text, time and image, with shop id, address, num and name as strings.
 */
package com.lanmetro.app.coupon.info;

public class CouponDetailInfo {
	public String detail;
	public String time;
	public String imgUrl;

	public String shopId;
	public String shopAddress;
	public String num;
	public String name;
}
