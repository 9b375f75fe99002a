/*
 * Turns the result of the account check started by NextStepClickListener into the next screen of
 * the bind flow, always closing the wait dialog first. A matched account is routed by its
 * isActivated flag and its shape, an unmatched one to registration, and any other result to a
 * toast.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctResultCallback;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class NextStepLoginCallback implements CheckAcctResultCallback {
    final NextStepClickListener owner;
    final String account;

    NextStepLoginCallback(NextStepClickListener owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onResult(int code, String msg, boolean isActivated) {
        owner.owner.cancelWaitDialog();
        if (code == 0) {
            // With code 0, an email-shaped account whose isActivated flag is false shows a toast
            // and goes to MailQuestionView, and every other account goes to BindZmAccountView.
            if (!isActivated
                    && account.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
                ToastUtil.show(R.string.current_mail_is_not_active);
                owner.owner.getHost().replaceView(MailQuestionView.newInstance(account));
            } else {
                owner.owner.getHost().replaceView(BindZmAccountView.newInstance(account));
            }
        } else if (code == 10300) {
            if (account.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                owner.owner.getHost().replaceView(RegisterAccountView.newInstance(new MobileLoginCallback(this))
                        .setPresetAccount(account));
            } else {
                // An address with the checked mail suffix only gets a toast, while any other
                // address opens MailRegisterView with true as its first argument.
                if (account.endsWith("@mail.example")) {
                    ToastUtil.show(R.string.your_input_zm_account_does_not_exist_please_check);
                } else {
                    owner.owner.getHost().replaceView(MailRegisterView.create(true, account, new EmailLoginCallback(this)));
                }
            }
        } else {
            // Any other code shows the message passed in as a toast.
            owner.owner.showToast(msg);
        }
    }
}
