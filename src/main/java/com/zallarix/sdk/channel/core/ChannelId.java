/*
 * Names the channels; IChannelOpt.getChannelId reports one of these, or null.
 */
package com.zallarix.sdk.channel.core;

/**
 * 渠道Id
 */
public enum ChannelId {
    game4399,
    uc9Game,
    huawei,
    baidu,
    samsung,
    qqMobileAssistant,
    store360,
    oppo,
    vivo,
    lenevo,
    xiaomi,
    coolpad,
    meizu
}
