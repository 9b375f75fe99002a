package com.zallarix.sdk.channel.compat.utils;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * Log of the compat layer, through LogTool under its own tag. debug is shown only when the
 * "loggerDebug" setting is on.
 */
public class ChannelLog {

    private static final String TAG = "channelSdkCompat";

    public static void info(String message) {
        LogTool.i(TAG, message);
    }

    public static void debug(String message) {
        LogTool.debug(TAG, message);
    }
}
