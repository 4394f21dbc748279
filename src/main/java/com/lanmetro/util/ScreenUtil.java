/*
 * Gives the screen width and height in pixels and the density dpi. All three read the context
 * resources' DisplayMetrics through getMetrics.
 */
package com.lanmetro.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）与密度
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	public static int getScreenDensityDpi(Context context) {
		return getMetrics(context).densityDpi;
	}

	/**
	 * Fetched on every call rather than cached.
	 */
	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
