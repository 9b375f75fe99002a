/*
 * Decides, after the account check started by SendEmailClickListener, whether to resend the
 * activation mail. An unregistered address (10300) or an already active one (0 with actived true)
 * ends with a toast and the wait dialog closed. Every other outcome, including 0 with actived
 * false, sends the mail and leaves the wait dialog open for MailQuestionView.onMessage to close.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctResultCallback;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class ResendEmailCheckCallback implements CheckAcctResultCallback {

    // 属于哪个父类的
    final SendEmailClickListener parent;

    // 所属邮箱
    final String email;

    ResendEmailCheckCallback(SendEmailClickListener parent, String email) {
        this.parent = parent;
        this.email = email;
    }

    @Override
    public void onResult(int result, String data, boolean actived) {
        // 结果回调
        if (result == 10300) {
            // 账号还未注册
            parent.owner.cancelWaitDialog();
            ToastUtil.show(R.string.current_mail_does_not_register_please_register_first);
            return;
        }

        if (result == 0 && actived) {
            // 账号已经激活
            parent.owner.cancelWaitDialog();
            ToastUtil.show(R.string.zm_sdk_description_mail_has_been_verify);
            return;
        }

        // 其他, 直接发送
        AcctCenterApi.resendActiveMail(email);
    }
}
