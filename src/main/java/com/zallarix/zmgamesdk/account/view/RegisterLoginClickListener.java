package com.zallarix.zmgamesdk.account.view;

import android.view.View;

/**
 * Opens the login view prefilled with the account and password captured when this listener was
 * built, not with the current input text.
 */
class RegisterLoginClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    // 账号名
    final String account;

    // 密码
    final String password;

    RegisterLoginClickListener(RegisterAccountView owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        // Uses showView, not requestClose as the mail path does, to move to login.
        LoginView loginView = LoginView.createWithCredentials(account, password);
        owner.getHost().replaceView(loginView);
    }
}
