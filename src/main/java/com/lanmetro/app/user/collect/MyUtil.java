/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.lanmetro.app.user.collect;

import android.util.Log;

public class MyUtil {
    public static void logD(String log) {
        Log.d("lintao", log);
    }
}
