/*
 * Main-thread runnable that passes the account-center error code and message to the listener,
 * reached through the callback, task and wrapper chain.
 */
package com.zallarix.sdk.channel.compat;

class VerifyFailTask implements Runnable {

    final LoginVerifyCallback parent;
    final int errorCode;
    final String errorMessage;

    VerifyFailTask(LoginVerifyCallback parent, int errorCode, String errorMessage) {
        this.parent = parent;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        parent.task.loginCallback.callback.onFail2(errorCode, errorMessage);
    }
}
