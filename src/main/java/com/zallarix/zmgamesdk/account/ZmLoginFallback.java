/*
 * Wraps the login callback during SSO login. Success passes straight through, while any progress
 * report discards its state and falls back to opening ZmLoginAct with the same callback.
 */
package com.zallarix.zmgamesdk.account;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.ZmLoginAct;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class ZmLoginFallback implements ResultCallback {
    final AccountDispatcher dispatcher;
    final ResultCallback callback;

    ZmLoginFallback(AccountDispatcher dispatcher, ResultCallback callback){
        this.dispatcher= dispatcher;
        this.callback= callback;
    }

    @Override
    public void onFinished() {
        callback.onFinished();
    }

    @Override
    public void onProgress(int state) {
        ZMGameSDK.defaultSDK().switchTo(ZmLoginAct.create(callback));
    }
}
