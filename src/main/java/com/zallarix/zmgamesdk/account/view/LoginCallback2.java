/*
 * Reacts to the choices on the connection-failure screen opened by the login view: help opens the
 * FAQ, retry clicks the login button again when it exists, and close does nothing.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.faq.FaqController;

class LoginCallback2 implements ConnectFailListener {
    final LoginView loginView;

    LoginCallback2(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onHelp() {
        FaqController.openFaq();
    }

    @Override
    public void onRetry() {
        if (loginView.loginTextView != null) {
            loginView.loginTextView.performClick();
        }
    }
}
