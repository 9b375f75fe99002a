package com.zallarix.zmgamesdk.core.misc.log;

import android.util.Log;

/** Log lines of the float button (its touch and switch moves). */
public class SwitchLog {

    static final String TAG = "ZMGameSDK-switch";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
