/*
 * Timeout path of OfflineAutoLoginActivity. startLogin posts this task three seconds ahead, and
 * onMessage cancels it when a login event arrives. If it runs, it completes the login from local
 * history data, reports success, calls CallbackCenter.trigger(3), broadcasts game login and
 * finishes the owner.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;

class DelayedLoginTask implements Runnable {
    final OfflineAutoLoginActivity owner;

    DelayedLoginTask(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void run() {
        owner.hideLoading();
        owner.initLocalData();
        if (owner.callback != null) {
            owner.callback.onFinished();
            owner.callback = null;
        }
        CallbackCenter.trigger(3);
        AccountDispatcher.onGameLogin(null);
        owner.finish();
    }
}
