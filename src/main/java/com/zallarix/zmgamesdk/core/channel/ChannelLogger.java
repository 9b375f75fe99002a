package com.zallarix.zmgamesdk.core.channel;

import com.zallarix.sdk.channel.core.misc.log.ILogger;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * Sends the channel SDK's log into the SDK log, each line prefixed with its tag.
 */
class ChannelLogger implements ILogger {

    @Override
    public void info(String tag, String message) {
        Logger.info(tag + ", " + message);
    }

    @Override
    public void debug(String tag, String message) {
        Logger.debug(tag + ", " + message);
    }

    @Override
    public void warn(String tag, String message) {
        Logger.warn(tag + ", " + message);
    }

    @Override
    public void error(String tag, String message) {
        Logger.error(tag + ", " + message);
    }
}
