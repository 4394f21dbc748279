/*
 * Row data for one coupon in CouponContextAdapter; every field, counts and totalPage included, is
 * a public string.
 */
package com.lanmetro.app.coupon.info;

public class CouponAllInfo {
	public String id;
	public String shopName;
	public String validDate;
	public String name;

    public String downloadTimes;
    
    public String imgUrl;
    
    public String totalPage;
}
