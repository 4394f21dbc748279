/*
 * Holds a coupon group header's icon and title, which the adapter draws on each header row.
 */
package com.lanmetro.app.slidemenu;

import android.graphics.drawable.Drawable;

/**
 * 我的优惠券
 */
public class TicketGroupInfo {
	public Drawable icon;  // 图标
	public String title;   // 标题
}
