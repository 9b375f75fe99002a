/*
 * Outcome of the service-terms check after a server login. Confirming completes the owner's login,
 * and cancelling reports 1000004 and finishes the owner.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.account.view.ServiceItemListener;

class OfflineResultListener implements ServiceItemListener {
    final OfflineAutoLoginActivity owner;

    OfflineResultListener(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void onCancel() {
        if (owner.callback != null) owner.callback.onProgress(1000004);
        owner.finish();
    }

    @Override
    public void onConfirm() {
        owner.onLoginSuccess();
    }
}
