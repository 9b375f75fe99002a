/*
 * Validates MailRegisterView's email registration form on submit and, when every field passes,
 * hands the account, password and optional verify code to submitRegistration. Each failed check
 * shows one toast and stops, checking in the order email, password, verify code.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.BuildMode;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.realtimevoice.ui.FloatToolWindow;
import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

class RegisterSubmitListener implements View.OnClickListener {
    final MailRegisterView owner;

    RegisterSubmitListener(MailRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboardOnTouch();
        Logger.debug("%s, register, click, bindFlag: " + owner.bindAccount, "mailRegister");
        String account = owner.accountInput.getText();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(R.string.please_input_your_email);
        } else if (BuildMode.isNotOfficial() && account.equals("$test")) {
            ToastUtil.show("打开调试模式");
            SdkConfig.testMode = true;
            FloatToolWindow.getInstance().refreshStatistic();
            FloatMenuManager.getInstance().refreshMenu();
        } else if (!account.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
            ToastUtil.show(R.string.please_input_correct_email);
        } else if (account.endsWith("@mail.example")) {
            ToastUtil.show(R.string.zm_mail_user_can_login_directly);
        } else {
            String password = owner.passwordInput.getText();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(R.string.please_input_password);
            } else if (!password.matches("[0-9A-Za-z]{6,16}")) {
                ToastUtil.show(R.string.zm_sdk_description_password_format_error);
            } else {
                String verifyCodeStr = null;
                // A verify code is required only once the owner has loaded one; otherwise null is
                // passed on.
                if (owner.verifyCodeLoaded) {
                    verifyCodeStr = owner.verifyCodeInput.getText();
                    if (TextUtils.isEmpty(verifyCodeStr)) {
                        ToastUtil.show(R.string.please_input_verify_code);
                        return;
                    }
                }
                owner.submitRegistration(account, password, verifyCodeStr);
            }
        }
    }
}
