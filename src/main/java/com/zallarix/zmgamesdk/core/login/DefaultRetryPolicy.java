/*
 * Counts attempts since the last reset and returns 10000 ms for the first five calls, 60000 ms for
 * the next five and -1 after that. The login info and the result code are ignored.
 */
package com.zallarix.zmgamesdk.core.login;

/**
 * 默认实现的登录重试机制：
 * <p/>
 * 累计0~4次，间隔10秒；
 * 累计5~9次，间隔60秒；
 * 累计10+次，不重试。
 * <p/>
 * 外部调用复位以后方得重新统计。
 */
class DefaultRetryPolicy implements RetryPolicy {
    private int attempts = 0;

    @Override
    public void reset() {
        attempts = 0;
    }

    @Override
    public long nextDelay(LoginInfo info, int resultCode) {
        long timeout = -1;
        if (attempts < 5) {
            ++attempts;
            timeout = 10 * 1000;
        } else if (attempts < 10) {
            ++attempts;
            timeout = 60 * 1000;
        }
        return timeout;
    }
}
