/*
 * Callback for the auto login started from the kick-out dialog: any progress code tells the game
 * to close, and finishing does nothing.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;

class ReloginCallback implements ResultCallback {
    final BackgroundController controller;

    ReloginCallback(BackgroundController _controller) {
        this.controller = _controller;
    }

    @Override
    public void onProgress(int code) {
        AccountDispatcher.onGameClose((DoneListener) null);
    }

    @Override
    public void onFinished() {
    }
}
