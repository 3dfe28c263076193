/*
 * Writes debug, info and error messages to the Android log, all under the shoppingguide tag.
 */
package com.nortarex.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtil {

    private static final String TAG = "shoppingguide";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
