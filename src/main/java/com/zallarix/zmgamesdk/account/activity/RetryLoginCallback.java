/*
 * Receives VerifyAccountActivity's result for OfflineAutoLoginActivity. Successful verification
 * runs the service-terms check, which RetryResultListener answers. Any failure code fails the
 * owner's login, marks the device not new, removes the account from history and broadcasts a game
 * close.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.controller.ServiceItemController;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

class RetryLoginCallback implements ResultCallback {
    final OfflineAutoLoginActivity owner;

    RetryLoginCallback(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void onFinished() {
        new ServiceItemController(true, true).check(owner.account.getUserName(), new RetryResultListener(this));
    }

    @Override
    public void onProgress(int $state) {
        owner.onLoginFail($state);
        NewUserRecord.setNotNew();
        HistoryUtil.removeHistory(owner.account);
        AccountDispatcher.onGameClose(null);
    }
}
