/*
 * Runnable that calls onFinished on the given ResultCallback when run; ZmAuthLoginAct posts it
 * through ThreadUtil after a successful authorized login.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class CallbackTask implements Runnable {
    final ZmAuthLoginAct owner;
    final ResultCallback callback;

    CallbackTask(ZmAuthLoginAct owner, ResultCallback cb) {
        this.owner = owner;
        this.callback = cb;
    }

    @Override
    public void run() {
        callback.onFinished();
    }
}
