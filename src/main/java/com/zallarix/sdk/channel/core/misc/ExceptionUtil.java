package com.zallarix.sdk.channel.core.misc;

import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * 使用错误的处理
 */
public class ExceptionUtil {

    /**
     * Logs the message and throws, so a misuse of the channel SDK stops the call that made it.
     *
     * @param message 错误信息
     */
    public static void onError(String message) {
        LogTool.e(message);
        throw new IllegalStateException(message);
    }
}
