/*
 * Connects log collection to account events. On game login it passes the SDK context and the
 * current user name to LogManager.checkLog, and skips the call when either is missing. Logout and
 * close do nothing and never call the DoneListener.
 */
package com.zallarix.zmgamesdk.gamelog;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkCore;

class AccountLogCallback implements GameEventListener {
    final LogManager manager;

    AccountLogCallback(LogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGameLogin(DoneListener listener) {

        Context context = SdkCore.getInstance().getContext();
        String acct = SdkCore.getInstance().getUserInfo().userName;
        if (context == null || TextUtils.isEmpty(acct)) {
            return;
        }

        manager.checkLog(context, acct);
    }

    @Override
    public void onGameLogout(DoneListener listener) {

    }

    @Override
    public void onGameClose(DoneListener listener) {

    }
}
