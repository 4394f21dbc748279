/*
 * Holds one global mutable flag, TestUI, which starts true and can be changed by any code.
 */
package com.lanmetro.util;

public class TestUtil {
	public static boolean TestUI = true;
}
