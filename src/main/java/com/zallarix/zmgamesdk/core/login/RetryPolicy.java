package com.zallarix.zmgamesdk.core.login;

/**
 * 管理Login失败后重试的策略
 */
interface RetryPolicy {
    /**
     * 从新开始计次
     */
    void reset();

    /**
     * 给出下次尝试的等待时间
     *
     * @return 等待时间，单位为毫秒，小于0表示放弃尝试，等于0表示立即重试
     */
    long nextDelay(LoginInfo info, int resultCode);
}
