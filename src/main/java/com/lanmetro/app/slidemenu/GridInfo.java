/*
 * Grid cell data: a Drawable picture and its title text.
 */
package com.lanmetro.app.slidemenu;

import android.graphics.drawable.Drawable;

public class GridInfo {
	public Drawable pic;
	public String title;
}
