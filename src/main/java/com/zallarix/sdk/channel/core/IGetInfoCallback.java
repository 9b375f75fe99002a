package com.zallarix.sdk.channel.core;

/**
 * 获取渠道信息的回调; the channel decides what it reports.
 */
public interface IGetInfoCallback {
}
