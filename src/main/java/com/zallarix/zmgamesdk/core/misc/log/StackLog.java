/*
 * Prefixes each debug line with "(File.java:line) " taken from the first stack frame outside this
 * class and Logger.StackLog, then writes it through Logger.print under Logger's tag.
 */
package com.zallarix.zmgamesdk.core.misc.log;

import android.util.Log;

/**
 * A log whose lines name the place that wrote them.
 */
public class StackLog {

    public static void log(String msg) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String where = "";
        // Starting at index 2 skips the topmost frames of the stack walk itself, and the class
        // check skips this class's own frames; if no outside frame is found, the prefix stays
        // empty.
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
