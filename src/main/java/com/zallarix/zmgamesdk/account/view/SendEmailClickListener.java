/*
 * Validates the email typed in MailQuestionView and, if it passes, shows wait state 1 and checks
 * the account. ResendEmailCheckCallback then decides whether to resend.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class SendEmailClickListener implements View.OnClickListener  {

    // 所属对象
    final MailQuestionView owner;

    SendEmailClickListener(MailQuestionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("ResendEmailView, send, click.");

        // 获取邮箱账号
        String email = owner.emailInput.getText();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(R.string.please_input_your_email);
            return;
        }

        if (!email.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
            ToastUtil.show(R.string.please_input_correct_account);
            return;
        }

        // Addresses ending in @mail.example need no verification, so no request is made.
        if (email.endsWith("@mail.example")) {
            // 官方邮箱, 不需要验证
            ToastUtil.show(R.string.zm_mail_no_need_to_verify_you_can_login_in_game);
            return;
        }

        // 可以发送了
        // 直接发送邮件即可, 耗时操作, 其他的交给EventBus
        owner.displayWaitDialog(1);
        owner.accountModel.check(email, new ResendEmailCheckCallback(this, email));
    }
}
