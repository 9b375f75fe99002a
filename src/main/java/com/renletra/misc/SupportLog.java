package com.renletra.misc;

import android.util.Log;

/**
 * Log lines the SDK writes through this module.
 */
public class SupportLog {
    private static final String TAG = "SupportLog";

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
