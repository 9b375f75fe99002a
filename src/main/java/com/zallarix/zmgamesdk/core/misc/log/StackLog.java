package com.zallarix.zmgamesdk.core.misc.log;

import android.util.Log;

/**
 * A log that is silent until switched on (ZMGameSDK.initArchiveConfig sets enabled); each line
 * names the place that wrote it.
 */
public class StackLog {

    public static boolean enabled = false;

    public static void log(String msg) {
        if (!enabled) {
            return;
        }
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String where = "";
        for (int i = 2; i < stack.length; i++) {
            String cls = stack[i].getClassName();
            if (!cls.startsWith(StackLog.class.getName()) && !cls.startsWith(Logger.StackLog.class.getName())) {
                where = "(" + stack[i].getFileName() + ":" + stack[i].getLineNumber() + ") ";
                break;
            }
        }
        Logger.print(Log.DEBUG, null, where + msg);
    }

    public static void log(Object msg) {
        log(String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        log(msg);
    }
}
