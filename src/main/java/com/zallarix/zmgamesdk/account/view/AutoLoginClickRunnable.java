/*
 * Clicks the given login view's login button when run, triggering the same handling as a user tap.
 */
package com.zallarix.zmgamesdk.account.view;

class AutoLoginClickRunnable implements Runnable {
    final LoginView loginView;

    AutoLoginClickRunnable(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void run() {
        loginView.loginTextView.performClick();
    }
}
