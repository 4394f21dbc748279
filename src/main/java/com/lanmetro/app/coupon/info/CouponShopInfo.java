/*
 * One shop for a CouponDetailAdapter row, with name, phone, address and image URL.
 */
package com.lanmetro.app.coupon.info;

public class CouponShopInfo {
	public String name;
	public String tel;
	public String address;

	public String imgUrl;
}
