/*
 * Writes debug-priority lines under its own tag, apart from Logger's; logFormat formats through
 * Logger.text, and the other methods print String.valueOf of the message, so null shows as "null".
 */
package com.zallarix.zmgamesdk.core.misc.log;

import android.util.Log;

/** Debug lines: protocol traces (JSON) and other details. */
public class DebugLog {

    static final String TAG = "ZMGameSDK-debug";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Goes through the same text builder as Logger, so it formats the same way.
     */
    public static void logFormat(String format, Object... args) {
        Log.d(TAG, Logger.text(format, args));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
