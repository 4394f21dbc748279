/*
 * Display entry: a Drawable image, main and sub titles, and a URL string.
 */
package com.lanmetro.app.shopping.info;

import android.graphics.drawable.Drawable;

public class ShoppingShowInfo {
	public Drawable imgId;
	public String mainTitle;
	public String subTitle;
	public String url;
}
