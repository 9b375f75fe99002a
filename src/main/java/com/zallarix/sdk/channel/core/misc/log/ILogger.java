/*
 * Takes a tag and a message at four levels: info, debug, warn and error.
 */
package com.zallarix.sdk.channel.core.misc.log;

/**
 * 日志输出接口, 可以通过ConfigBundle的"logger"替换
 */
public interface ILogger {

    void info(String tag, String message);

    void debug(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);
}
