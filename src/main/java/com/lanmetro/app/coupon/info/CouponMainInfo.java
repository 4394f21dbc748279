/*
 * Row data for CouponMainAdapter, which reads only title and img_url from it.
 */
package com.lanmetro.app.coupon.info;

public class CouponMainInfo {
	public String id;
	public String title;
	public String img_url;
	public String time;
	public String detail;
    public String downloadTimes;
}
