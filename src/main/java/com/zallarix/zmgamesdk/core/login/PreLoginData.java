/*
 * Obtains an identity code before login, either from the value ChannelConfig last received or by
 * registering a callback on BigDataReporter and polling until it reports back or cancellation is
 * seen. fetch returns a PreLoginData holding the code, or null when the wait ends without one.
 */
package com.zallarix.zmgamesdk.core.login;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataReporter;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登陆前置数据获取的结果
 */
public class PreLoginData {

    /**
     * Package-private so IdentityCodeCallback can write it when the reporter replies.
     */
    String identityCode = null;//获取的辨识码

    private PreLoginData() {
    }

    /**
     * @param cancelCheck 注入的cancel状态检查接口
     * @return 失败时为null, 成功时有可用数据
     */
    static PreLoginData fetch(CancelCheck cancelCheck) {
        PreLoginData result = new PreLoginData();

        AtomicBoolean completion = new AtomicBoolean();
        final long startTime = TimeUtil.now();

        // A non-empty cached reply skips the wait entirely.
        String lastIdentityCode = ChannelConfig.lastReply;
        if (!TextUtils.isEmpty(lastIdentityCode)) {
            result.identityCode = lastIdentityCode;
        } else {
            completion.set(false);
            BigDataReporter.setSendListener(new IdentityCodeCallback(result, completion));
            // With Integer.MAX_VALUE as the timeout the wait has no practical limit. It ends when
            // the callback sets completion, when cancelCheck reports cancellation, or when the
            // wall clock moves backwards.
            waitFor(Integer.MAX_VALUE, 50, new FlagWaitCondition(completion, cancelCheck));

            // Cancellation, an error callback and an empty success value all end here with null;
            // no CancelledException is thrown.
            if (TextUtils.isEmpty(result.identityCode)) {
                return null;
            }
        }

        long timeCost = TimeUtil.elapsedSince(startTime);
        Logger.i("login: preLoginData, get identityCode, timeCost: " + timeCost + "ms, identityCode: " + StringUtils.summarize((Object) result.identityCode));

        return result;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    /**
     * Checks the condition at most once per sampleCycle ms and sleeps 50 ms between passes, so
     * with a sampleCycle of 50 every pass checks it. Returns true only when the condition is met,
     * and false on timeout or on a clock reading earlier than the start.
     */
    private static boolean waitFor(int timeout, int sampleCycle, WaitCondition condition) {
        final long startTime = System.currentTimeMillis();
        long lastTime = startTime;
        for (; ; ) {
            long nowTime = System.currentTimeMillis();

            //处理时间回溯，终止无限循环
            if (nowTime < startTime) {
                return false;
            }

            //检查是否达到了终止循环的条件
            if (nowTime - startTime >= timeout) {
                return false;
            }

            //检查是否达到了本次执行循环的条件
            if (nowTime - lastTime >= sampleCycle) {
                if (condition != null && condition.isMet()) {
                    return true;
                }

                lastTime = nowTime;
            }

            SystemClock.sleep(50);
        }
    }
}
