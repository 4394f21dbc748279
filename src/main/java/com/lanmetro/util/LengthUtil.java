/*
 * Converts dp values to pixels using the resources' display density.
 */
package com.lanmetro.util;

import android.content.Context;

/**
 * 长度单位换算
 */
public class LengthUtil {

	/** dp 转为 px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 3dp at density 1.5 gives 4.5 + 0.5 = 5, and -3dp gives -5.
		return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
	}
}
