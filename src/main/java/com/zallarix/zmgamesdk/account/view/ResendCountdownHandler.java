/*
 * Ends the resend-mail countdown. Any message it handles sets canResend back to true on its view
 * and clears the ServerClockSkew offset.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;

import com.zallarix.zmgamesdk.account.verify.ServerClockSkew;

class ResendCountdownHandler extends Handler {

    final ShowBindMailResultView view;

    ResendCountdownHandler(ShowBindMailResultView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        view.canResend = true;
        ServerClockSkew.resetOffset();
    }
}
