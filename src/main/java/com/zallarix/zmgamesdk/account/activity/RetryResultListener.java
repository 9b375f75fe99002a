package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.view.ServiceItemCallback;

/**
 * Service item check after re-verification. The outcomes match OfflineResultListener: 1000004 and
 * close on failure, normal login on success.
 */
class RetryResultListener implements ServiceItemCallback {
    final RetryLoginCallback owner;

    RetryResultListener(final RetryLoginCallback $a) {
        owner = $a;
    }

    @Override
    public void onFail() {
        if (owner.owner.callback != null) owner.owner.callback.onProgress(1000004);
        owner.owner.finish();
    }

    @Override
    public void onSuccess() {
        owner.owner.onLoginSuccess();
    }
}
