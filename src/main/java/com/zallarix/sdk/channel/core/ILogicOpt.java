package com.zallarix.sdk.channel.core;

/**
 * 渠道需要游戏配合的操作
 */
public interface ILogicOpt {

    /**
     * 切换账号
     */
    void changeAccount();
}
