/*
 * Turns a dispatched login result into a call on the owning operation: success when the first
 * value is 1, failure otherwise.
 */
package com.zallarix.zmgamesdk.core.net.op;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class LoginResultListener implements MessageCallback {

    final RtvLoginOperation owner;

    LoginResultListener(RtvLoginOperation owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int ac, int ret, Object ext) {
        if (ac != 1) {
            owner.onLoginFail(ac);
        } else {
            owner.onLoginSuccess();
        }
    }
}
