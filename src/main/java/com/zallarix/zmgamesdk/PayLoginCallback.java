/*
 * Result of the pay screen shown during login. On success it turns on automatic archive sync
 * through one of two archive paths, then starts an automatic or visitor login whose result
 * PayLoginSuccessCallback forwards. On failure it reports code 1 and logs the account out.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.archive.sync.ArchiveAutoSync;
import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

class PayLoginCallback implements IPayCallback {
    final com.zallarix.zmgamesdk.ZMGameSDK sdk;
    final ILoginCallback callback;

    PayLoginCallback(com.zallarix.zmgamesdk.ZMGameSDK sdk, ILoginCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        // pay success
        Logger.debug("zmLogin onPaySuccess");
        // SdkConfig.enabled selects the ArchiveAutoSync singleton; otherwise the SDK's own
        // archiveMgr does the same two steps, enabling auto sync before startup detection.
        if (SdkConfig.enabled) {
            ArchiveAutoSync.getInstance().setAutoCheck(true);
            ArchiveAutoSync.getInstance().detectOnStartup();
        } else {
            sdk.archiveMgr.setAutoSync(true);
            sdk.archiveMgr.startUpDetect();
        }
        // The caller's callback is not told of success here; it waits for this second login, which
        // reaches it through PayLoginSuccessCallback.
        com.zallarix.zmgamesdk.account.AccountDispatcher.getInstance(sdk.activity)
                .loginAutoOrVisitor(new PayLoginSuccessCallback(this));
    }

    @Override
    public void onPayFailed() {
        // pay failed
        Logger.debug("zmLogin onPayFailed");
        // The failure is reported before logout starts, and logout's own progress and finish
        // events are dropped by EmptyAccountListener.
        callback.onFail(1);
        com.zallarix.zmgamesdk.account.AccountDispatcher.getInstance(com.zallarix.zmgamesdk.ZMGameSDK.defaultSDK().getActivity())
                .logout(new EmptyAccountListener(this));
    }
}
