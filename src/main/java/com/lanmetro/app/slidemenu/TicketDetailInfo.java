/*
 * Holds one coupon child row's icon, title and button text for the adapter.
 */
package com.lanmetro.app.slidemenu;

import android.graphics.drawable.Drawable;

/**
 * 优惠券子项
 */
public class TicketDetailInfo {
	public Drawable icon;  // 图标
	public String title;   // 标题
	public String operation;   // 操作
}
