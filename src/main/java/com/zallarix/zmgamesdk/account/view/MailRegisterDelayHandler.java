/*
 * Shows the verify-code wait overlay when its delayed message arrives; the verify-code clicks
 * schedule the message 500 ms ahead, and a code reply removes it first.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MailRegisterDelayHandler extends Handler {
    final MailRegisterView mailRegisterView;

    MailRegisterDelayHandler(MailRegisterView mailRegisterView) {
        this.mailRegisterView = mailRegisterView;
    }

    @Override
    public void handleMessage(Message message) {
        mailRegisterView.verifyCodeWaitLayout.setVisibility(View.VISIBLE);
    }
}
