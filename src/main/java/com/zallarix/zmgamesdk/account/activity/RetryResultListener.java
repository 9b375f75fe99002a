/*
 * Service-terms outcome after re-verification, acting on the activity reached through
 * RetryLoginCallback's owner. Confirming completes the login, and cancelling reports 1000004 and
 * finishes.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.view.ServiceItemListener;

class RetryResultListener implements ServiceItemListener {
    final RetryLoginCallback owner;

    RetryResultListener(final RetryLoginCallback $a) {
        owner = $a;
    }

    @Override
    public void onCancel() {
        if (owner.owner.callback != null) owner.owner.callback.onProgress(1000004);
        owner.owner.finish();
    }

    @Override
    public void onConfirm() {
        owner.owner.onLoginSuccess();
    }
}
