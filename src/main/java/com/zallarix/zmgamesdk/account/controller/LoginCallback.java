/*
 * Handles the verify screen opened for a kicked-out history user. Finishing tells the game it has
 * logged in. Any progress code removes that user from history again, marks the user as not new,
 * and tells the game to close; the code itself is ignored.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

class LoginCallback implements ResultCallback {
    final BackgroundController controller;
    final HistoryLoginUserData user;

    LoginCallback(BackgroundController _controller, HistoryLoginUserData u) {
        this.controller = _controller;
        this.user = u;
    }

    @Override
    public void onFinished() {
        AccountDispatcher.onGameLogin((DoneListener) null);
    }

    @Override
    public void onProgress(int code) {
        NewUserRecord.setNotNew();
        HistoryUtil.removeHistory(user);
        AccountDispatcher.onGameClose((DoneListener) null);
    }
}
