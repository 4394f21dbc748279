/*
 * One shop name with three product slots, each slot an image Drawable, a name and a price; the
 * suffixes one, two and three pick the slot.
 */
package com.lanmetro.app.shopping.info;

import android.graphics.drawable.Drawable;

public class ShopsItemInfo {
	public String name;
	public Drawable image_one;
	public String name_one;
	public String price_one;
	public Drawable image_two;
	public String name_two;
	public String price_two;
	public Drawable image_three;
	public String name_three;
	public String price_three;
}
