/*
 * Delivers the verified auth info to the listener, then stores its ext in ChannelSdkCompat.extInfo
 * for later pay calls.
 */
package com.zallarix.sdk.channel.compat;

class VerifySuccessTask implements Runnable {

    final LoginVerifyCallback parent;
    final AuthInfo result;

    VerifySuccessTask(LoginVerifyCallback parent, AuthInfo result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.task.loginCallback.callback.onSuccess2(result);
        ChannelSdkCompat.extInfo = result.getExt();
    }
}
