/*
 * Requests a fresh image verify code from the text link. It schedules the wait overlay 500 ms
 * ahead and stores the elapsed-seconds tick as the request id that MailRegisterView matches
 * replies against. It then disables the link until showVerifyCode enables it again.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegainVerifyCodeClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    RegainVerifyCodeClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("%s, tvVerifyCode, click.", "mailRegister");
        
        mailRegisterView.delayHandler.sendEmptyMessageDelayed(0, 500);
        mailRegisterView.verifyCodeRequestId = TimeUtils.tickElapsedSeconds();
        AcctCenterApi.requestImgCode(mailRegisterView.verifyCodeRequestId);
        mailRegisterView.regainVerifyCodeText.setEnabled(false);
    }
}
