/*
 * Holds shared static report values; channelId stays -1 until ChannelIdLoader runs.
 */
package com.zallarix.zmgamesdk.core.tracking.report;

public class ChannelConfig {

    public static String lastReply = null;

    public static int channelId = -1;

}
