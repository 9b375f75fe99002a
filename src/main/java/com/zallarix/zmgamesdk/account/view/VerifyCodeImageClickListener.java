/*
 * Requests a new image verify code when the current image is tapped, using the same steps as the
 * text link. The wait overlay is scheduled 500 ms ahead, and the elapsed-seconds tick becomes the
 * request id that replies are matched against. The image stays disabled until showVerifyCode
 * re-enables it.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class VerifyCodeImageClickListener implements View.OnClickListener {
    final MailRegisterView mailRegisterView;

    VerifyCodeImageClickListener(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void onClick(View view) {
        Logger.debug("%s, ivVerifyCode, click.", "mailRegister");
        
        mailRegisterView.delayHandler.sendEmptyMessageDelayed(0, 500);
        mailRegisterView.verifyCodeRequestId = TimeUtils.tickElapsedSeconds();
        AcctCenterApi.requestImgCode(mailRegisterView.verifyCodeRequestId);
        mailRegisterView.verifyCodeImage.setEnabled(false);
    }
}
