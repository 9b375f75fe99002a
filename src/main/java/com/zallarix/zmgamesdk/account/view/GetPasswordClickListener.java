/*
 * Handles a tap on the login screen's password-recovery entry by logging it and replacing the
 * current view in the host with a fresh forgotten-password view.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class GetPasswordClickListener implements View.OnClickListener {
    final LoginView loginView;

    GetPasswordClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        Logger.info("loginView, getPwd click");
        
        loginView.getHost().replaceView(ForgetPasswordView.newInstance());
    }
}
