/*
 * One category row for CouponTypeAdapter; both counts are strings passed into string resources.
 */
package com.lanmetro.app.coupon.info;

import android.graphics.drawable.Drawable;

public class CouponTypeItemInfo {
	public Drawable image;
	public String title;
	public String description;
	
	public String useNum;
	public String downNum;
}
