/*
 * Validates the typed account and password when the login button is tapped, then either starts a
 * token login or shows a toast for the first rule broken. Each failed check returns early, so a
 * tap shows at most one toast. A submit also opens wait dialog state 1, and LoginView checks for
 * that state before it acts on a login result.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class LoginClickListener implements View.OnClickListener {
    final LoginView loginView;

    LoginClickListener(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View view) {
        Logger.info("loginView, login click");
        
        loginView.accountInput.hideKeyboard();
        loginView.passwordInput.hideKeyboard();
        
        String account = loginView.accountInput.getText();
        
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(R.string.please_input_cellphone_mail_or_zm_account);
            return;
        }
        
        // digits only: treated as a cellphone number, otherwise as a mail address
        if (account.matches("^[0-9]*$")) {
            // Requires eleven digits starting with 13 to 19: 13812345678 passes, while 12812345678
            // and the ten-digit 1381234567 fail.
            if (!account.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                ToastUtil.show(R.string.please_input_correct_cellphone);
                return;
            }
        } else if (!account.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
            ToastUtil.show(R.string.please_input_correct_account);
            return;
        }
        
        String password = loginView.passwordInput.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.please_input_password);
            return;
        } else if (!password.matches("[\\w\\W]{6,16}") || StringUtils.containsChinese(password)) {
            ToastUtil.show(R.string.password_format_error_hint);
            return;
        }
        
        // PwdErrorRecord decides whether another attempt is allowed, and LoginView updates that
        // record through recordError and reset as results arrive.
        if (PwdErrorRecord.canAttempt(10, 300)) {
            loginView.displayWaitDialog(1);
            // The password is sent Base64-encoded; the outcome arrives later, and
            // LoginView.onMessage acts on it only while wait state 1 is active.
            LoginLauncher.startTokenLogin(account, Base64Util.encode(password));
        } else {
            ToastUtil.show(R.string.too_busy_for_login_please_retry_later);
        }
    }
}
