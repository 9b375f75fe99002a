/*
 * Receives the result of the pay check that LoginTask.checkTasteMode starts, and picks which UI
 * notice to post. For codes 1 or 2 it acts once per instance. If needsPayCheck is set, it shows
 * the taste-start toast while taste mode is on, otherwise the taste-finish toast when showPay is
 * set. If needsPayCheck is clear, showPay shows the buy prompt. Code 0 notifies pay listeners on
 * every call.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.PayListenerRegistry;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class TasteModeCheckCallback implements ICheckPayCallback {
    final LoginTask login;
    final boolean showPay;
    boolean hasRun;

    TasteModeCheckCallback(LoginTask loginTask, boolean z) {
        this.login = loginTask;
        this.showPay = z;
        this.hasRun = false;
    }

    @Override
    public void onCheckPayResult(int resCode) {
        switch (resCode) {
            case 1:
            case 2:
                if (this.hasRun) {
                    Logger.debug("leaveTasteMode showPay hasRun");
                    return;
                }
                // The flag is set before posting, so a repeated 1 or 2 result only logs.
                this.hasRun = true;
                // needsPayCheck is read from the shared LoginTask when the result arrives, not
                // when the check started.
                if (this.login.needsPayCheck) {
                    if (SdkConfig.tasteMode) {
                        ThreadUtil.runOnUiThread(new TasteStartRunnable(this));
                        return;
                    } else if (this.showPay) {
                        ThreadUtil.runOnUiThread(new TasteFinishRunnable(this));
                        return;
                    } else {
                        return;
                    }
                } else if (this.showPay) {
                    ThreadUtil.runOnUiThread(new BuyPromptRunnable(this));
                    return;
                } else {
                    return;
                }
            case 0:
                PayListenerRegistry.notifyListeners();
                return;
            default:
                return;
        }
    }
}
