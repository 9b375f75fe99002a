/*
 * Runs on the worker thread started by tryAutoLogin. It sets the state's zm id, initialises local
 * data for the account's user name, and posts 1 on success or 2 on failure to the owner's
 * messageHandler for OfflineInitListener.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LocalDataInitializer;

class LocalDataLoginTask implements Runnable {
    final OfflineAutoLoginActivity owner;

    LocalDataLoginTask(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void run() {
        // Written to shared SDK state from this worker thread, before local data initialisation
        // starts.
        SdkCore.getInstance().getState().zmId = owner.account.getZmId();
        boolean result = LocalDataInitializer.initLocalData(owner.getHost().getActivity(), owner.account.getUserName());

        // 1: 初始化成功, 2: 初始化失败
        int latestWhat = result ? 1 : 2;

        owner.messageHandler.sendMessage(0, latestWhat, 0, null);
    }
}
