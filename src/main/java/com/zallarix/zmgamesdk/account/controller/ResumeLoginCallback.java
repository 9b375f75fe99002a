/*
 * Callback for the verify screen opened by handleCode for code 1000011: finishing tells the game
 * it has logged in, and progress codes are ignored.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class ResumeLoginCallback implements ResultCallback {
    final BackgroundController controller;

    ResumeLoginCallback(BackgroundController _controller) {
        this.controller = _controller;
    }

    @Override
    public void onProgress(int code) {
    }

    @Override
    public void onFinished() {
        AccountDispatcher.onGameLogin((DoneListener) null);
    }
}
