/*
 * Opens the account registration view from the login screen with withLoginNow applied; a returned
 * account comes back through RegisterAccountCallback as a pre-filled login view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegisterClickListener implements View.OnClickListener {
    final LoginView loginView;

    RegisterClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        Logger.info("loginView, register click");
        
        loginView.getHost().replaceView(RegisterAccountView.newInstance(new RegisterAccountCallback(this)).withLoginNow());
    }
}
