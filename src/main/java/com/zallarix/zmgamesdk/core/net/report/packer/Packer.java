package com.zallarix.zmgamesdk.core.net.report.packer;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One big-data record: its fields by name. An async record carries the identity code the
 * server gave, so it is sent only once that code is there.
 */
public abstract class Packer {

    protected final Map<String, String> params = new LinkedHashMap<>();
    private final boolean async;

    protected Packer(boolean async) {
        this.async = async;
        put("gameId", String.valueOf(SdkConfig.projectId));
        put("game", SdkConfig.projectName);
        put("channel", String.valueOf(ChannelConfig.channelId));
        put("platform", "android");
        put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public boolean isAsync() {
        return async;
    }

    protected void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    /** The fields known only at sending time: the identity code and the user. */
    protected void putSendTimeFields() {
        if (async) {
            put("code", ChannelConfig.lastReply);
        }
        SdkCore core = SdkCore.getInstance();
        if (core != null && core.getRtvState() != null) {
            put("account", core.getRtvState().zmName);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + params;
    }
}
