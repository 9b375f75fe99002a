/*
 * Reports the wait as over once the shared done flag is set or the optional cancel check reports
 * cancellation. A null cancel check leaves only the flag able to end it.
 */
package com.zallarix.zmgamesdk.core.login;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 依据事先准备的标志位和外部注入的取消接口判断循环等待是否继续
 */
final class FlagWaitCondition implements WaitCondition {

    final AtomicBoolean done;
    final CancelCheck cancelCheck;

    FlagWaitCondition(AtomicBoolean done, CancelCheck cancelCheck) {
        this.done = done;
        this.cancelCheck = cancelCheck;
    }

    @Override
    public boolean isMet() {
        return done.get() || (cancelCheck != null && cancelCheck.isCancelled());
    }
}
