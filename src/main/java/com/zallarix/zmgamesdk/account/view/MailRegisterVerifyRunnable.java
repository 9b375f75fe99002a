/*
 * Sends the register-and-bind request on the thread started by MailRegisterView.checkAndRegister
 * and posts the outcome as a result event. When send returns true, it posts code 1000002 with no
 * text; otherwise it posts the bind result code and text stored in RtvState.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.core.protocol.RegisterAndBindProtocol;

class MailRegisterVerifyRunnable implements Runnable {
    final MailRegisterView mailRegisterView;
    final String account;
    final String password;

    MailRegisterVerifyRunnable(MailRegisterView mailRegisterView, String account, String password) {
        this.mailRegisterView = mailRegisterView;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        if (RegisterAndBindProtocol.send(SdkCore.getInstance(), account, password)) {
            mailRegisterView.postResult(1000002, null);
            return;
        }
        
        RtvState state = SdkCore.getInstance().getRtvState();
        mailRegisterView.postResult(state.bindResult, state.bindResultText);
    }
}
