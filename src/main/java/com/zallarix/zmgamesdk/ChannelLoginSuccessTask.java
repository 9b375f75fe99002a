/*
 * Posted to the UI thread by ChannelLoginCallback after a successful channel login. It records the
 * channel account as the default history entry, starts the SDK's internal login with the channel
 * flag set, and then marks the runtime state as channel-logged-in.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.sdk.channel.compat.AuthInfo;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

class ChannelLoginSuccessTask implements Runnable {
    final ChannelLoginCallback outer;
    final AuthInfo loginResult;

    ChannelLoginSuccessTask(ChannelLoginCallback outer, AuthInfo loginResult) {
        this.outer = outer;
        this.loginResult = loginResult;
    }

    @Override
    public void run() {
        Logger.debug("channelLogin  success");
        HistoryLoginUserData userData = new HistoryLoginUserData();
        userData.setUserName(loginResult.getUserName());
        userData.setPassword(loginResult.getPassword());
        // The account is flagged as a channel account, and the zm name and ids are set explicitly
        // to null and 0 instead of being left to the object's defaults.
        userData.setChannel(true);
        userData.setZmName(null);
        userData.setMobileId(0);
        userData.setZmId(0);
        userData.updateLastTime();
        // The history entry is saved before loginInternal is called with true, and the
        // channel-logged-in flag is set only after that call returns.
        HistoryUtil.saveDefault(userData);
        outer.sdk.loginInternal(outer.callback, true);
        SdkCore.getInstance().getRtvState().setChannelLoggedIn(Boolean.valueOf(true));
    }
}
