/*
 * Posted when no channel name is available; it reports a payment failure with code 3 and no
 * message.
 */
package com.zallarix.sdk.channel.compat;

import com.zallarix.sdk.channel.core.IPayCallback;

final class PayFailTask implements Runnable {

    final IPayCallback callback;

    PayFailTask(IPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFail(3, null);
    }
}
