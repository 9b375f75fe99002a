/*
 * Delivers one bind result to its callback on the thread ThreadUtil.post runs it on. Code 0 calls
 * onSuccess with the message, and any other code calls onFail with the code and message.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.verify.BindAcctCallback;

class BindAcctResultTask implements Runnable {
    final BindAcctController controller;
    final int code;
    final BindAcctCallback callback;
    final String message;

    BindAcctResultTask(BindAcctController ctrl, int _code, BindAcctCallback cb, String _message) {
        this.controller = ctrl;
        this.code = _code;
        this.callback = cb;
        this.message = _message;
    }

    // 线程执行
    @Override
    public void run() {
        if (code == 0) {
            callback.onSuccess(message);
        } else {
            callback.onFail(code, message);
        }
    }
}
