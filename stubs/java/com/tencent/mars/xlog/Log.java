package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's log class, whose appender lives in a native library that is
 * not served here. No appender is ever opened, so there is nothing to flush or close.
 */
public class Log {

    /**
     * @param isSync true to flush before returning
     */
    public static void appenderFlush(boolean isSync) {
    }

    public static void appenderClose() {
    }
}
