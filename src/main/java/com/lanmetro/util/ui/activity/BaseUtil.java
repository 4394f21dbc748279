/*
 * Keeps one Intent and one Context in public static fields, readable and writable by any code.
 */
package com.lanmetro.util.ui.activity;

import android.content.Context;
import android.content.Intent;

public class BaseUtil {
	public static    Intent   mIntent;
	public static    Context  mContext;
}
