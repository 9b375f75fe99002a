/*
 * Receives the account returned from registration and replaces the current view with a login view
 * pre-filled with that account, with auto-login left off.
 */
package com.zallarix.zmgamesdk.account.view;

class RegisterAccountCallback implements StringCallback {
    final RegisterClickListener registerListener;

    RegisterAccountCallback(RegisterClickListener registerClickListener) {
        this.registerListener = registerClickListener;
    }

    @Override
    public void onResult(String account) {
        registerListener.loginView.getHost().replaceView(LoginView.createWithAccount(account));
    }
}
