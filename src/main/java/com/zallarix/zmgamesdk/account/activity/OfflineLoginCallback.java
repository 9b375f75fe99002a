/*
 * Links GameUpdateManager readiness to OfflineAutoLoginActivity: once the manager is ready, the
 * owner's auto-login attempt begins.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.announce.UpdateCallback;

class OfflineLoginCallback implements UpdateCallback {
    final OfflineAutoLoginActivity owner;

    OfflineLoginCallback(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void onReady() {
        owner.tryAutoLogin();
    }
}
