/*
 * Handles the resend button on the mail verification screen: it toasts and stops while resending
 * is disabled, otherwise shows a wait dialog and asks AcctCenterApi to resend the activation mail.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 验证邮箱界面中的，重新发送邮件的监听器
 */
class ResendMailListener implements View.OnClickListener {

    final ShowBindMailResultView owner;

    ResendMailListener(ShowBindMailResultView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 有一个启用标志
        Logger.debug("BindMailAccountResultView, resendMail, click, enabledFlag: " + owner.canResend);

        // When canResend is false, only a toast is shown and no request is sent.
        if(! owner.canResend) {
            // 如果是禁用状态，toast提示一下
            ToastUtil.showRes(R.string.verify_email_has_been_sent_please_check_in_mailbox);
            // Otherwise the wait dialog uses state 1 and the request goes to owner.mailAddress.
            return;
        }

        // 显示等待弹出框
        owner.displayWaitDialog(1);
        // 发请求
        AcctCenterApi.resendActiveMail(owner.mailAddress);
    }
}
