/*
 * Turns VerifyAccountActivity's result back into AutoLoginActivity's outcome. Success completes
 * the auto-login. Any failure code fails it, marks the device as not new, removes the account from
 * history and broadcasts a game close.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

class AutoLoginCallback implements ResultCallback {
    final AutoLoginActivity owner;

    AutoLoginCallback(final AutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void onFinished() {
        owner.onLoginSuccess();
    }

    @Override
    public void onProgress(int $state) {
        owner.onLoginFail($state);
        NewUserRecord.setNotNew();
        HistoryUtil.removeHistory(owner.account);
        AccountDispatcher.onGameClose(null);
    }
}
