package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.account.event.CancelEvent;

/**
 * Receives the outcome of the service check that runs after a successful login.
 */
class LoginResultCallback implements ResultCallback {
    final LoginView loginView;

    LoginResultCallback(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onCancel() {
        // The host may be gone by the time the check is cancelled. In that case no cancel event is
        // posted.
        if (loginView.getHost() != null) {
            loginView.getHost().showDialog(CancelEvent.create(1));
        }
    }

    @Override
    public void onSuccess() {
        // nothing
    }
}
