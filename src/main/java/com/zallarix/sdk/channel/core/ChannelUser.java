/*
 * Holds the uid, sid and extra of a channel login as final fields, set once by the constructor.
 */
package com.zallarix.sdk.channel.core;

/**
 * 渠道登录的用户
 */
public class ChannelUser {

    private final String uid;
    private final String sid;
    private final String extra;

    public ChannelUser(String uid, String sid, String extra) {
        this.uid = uid;
        this.sid = sid;
        this.extra = extra;
    }
}
