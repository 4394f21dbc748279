/*
 * Pairs a left and a right panel, each with its own Drawable picture, title and summary text.
 */
package com.lanmetro.app.shopping.info;

import android.graphics.drawable.Drawable;

/*显示在主界面的信息*/
public class SessionMainInfo {
	public Drawable leftPic;
	public String leftTitle;
	public Drawable rightPic;
	public String rightTitle;
	public String leftSummary;
	public String rightSummary;
}
