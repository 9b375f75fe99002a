/*
 * Handles the account check made before an email registration in MailRegisterView and decides
 * whether the registration goes ahead.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.account.controller.CheckAcctResultCallback;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;

class RegisterLoginCallback implements CheckAcctResultCallback {
    final MailRegisterView owner;
    final String account;
    final String password;
    final String verifyCode;

    RegisterLoginCallback(MailRegisterView owner, String account, String password, String verifyCode) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onResult(int code, String msg, boolean isActivated) {
        // Only code 0 with an inactive account stops here, with a closed wait dialog and a toast;
        // any other code proceeds.
        if (code == 0 && !isActivated) {
            owner.cancelWaitDialog();
            ToastUtil.show(R.string.current_mail_is_not_active);
        } else {
            // In bind mode, the owner registers with the Base64-encoded password; otherwise the
            // account center API gets it with the verify key and code.
            if (owner.bindAccount) {
                owner.checkAndRegister(account, Base64Util.encode(password));
            } else {
                AcctCenterApi.registerEmailAcct(account, Base64Util.encode(password), owner.verifyKey, verifyCode);
            }
        }
    }
}
