/*
 * Runnable that hands one progress code to a ResultCallback when run, so ZmAuthLoginAct can pass
 * the call to ThreadUtil.post.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class CallbackCodeTask implements Runnable {
    final ZmAuthLoginAct owner;
    final ResultCallback callback;
    final int code;

    CallbackCodeTask(ZmAuthLoginAct owner, ResultCallback cb, int code) {
        this.owner = owner;
        this.callback = cb;
        this.code = code;
    }

    @Override
    public void run() {
        callback.onProgress(code);
    }
}
