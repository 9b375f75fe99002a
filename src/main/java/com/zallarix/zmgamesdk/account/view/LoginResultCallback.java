package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.account.event.CancelEvent;

/**
 * Receives the outcome of the service check that runs after a successful login.
 */
class LoginResultCallback implements ServiceItemListener {
    final LoginView loginView;

    LoginResultCallback(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onConfirm() {
        // The host may be gone by the time the check is confirmed. In that case no cancel event is
        // posted.
        if (loginView.getHost() != null) {
            loginView.getHost().showDialog(CancelEvent.create(1));
        }
    }

    @Override
    public void onCancel() {
        // nothing
    }
}
