/*
 * Handles the local-data result posted by LocalDataLoginTask. A value of 1 continues to
 * startLogin. A value of 2 reports 1000009 to the caller, clears it and finishes the owner. Other
 * values are ignored.
 */
package com.zallarix.zmgamesdk.account.activity;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class OfflineInitListener implements MessageCallback {
    final OfflineAutoLoginActivity owner;

    OfflineInitListener(final OfflineAutoLoginActivity $a) {
        owner = $a;
    }

    @Override
    public void onMessage(int what, int arg1, Object obj) {
        switch (what) {
            case 1:
                Logger.debug("OfflineAutoLoginActivity init local data success");
                owner.startLogin();
                break;
            case 2:
                Logger.error("OfflineAutoLoginActivity init local data fail");
                if (owner.callback != null) {
                    owner.callback.onProgress(1000009);
                    owner.callback = null;
                }
                owner.finish();
                break;
            default:
                break;
        }
    }
}
