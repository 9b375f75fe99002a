/*
 * Posted runnable that reports a login failure to the wrapped listener with code 3 and no message.
 */
package com.zallarix.sdk.channel.compat;

class LoginFailNotifier implements Runnable {

    final LoginCallbackWrapper loginCallbackWrapper;

    LoginFailNotifier(LoginCallbackWrapper loginCallbackWrapper) {
        this.loginCallbackWrapper = loginCallbackWrapper;
    }

    @Override
    public void run() {
        loginCallbackWrapper.callback.onFail2(3, null);
    }
}
