package com.lanmetro.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class MatcherCheck {

	/**
	 * Exactly 11 ASCII digits, the first of which is 1.
	 */
	private static final Pattern TELPHONE = Pattern.compile("^1\\d{10}$");

	/** 是否为 11 位手机号 */
	public static boolean isTelphoneNo(String tel) {
		// Null gives false, and surrounding spaces are ignored.
		return tel != null && TELPHONE.matcher(tel.trim()).matches();
	}
}
