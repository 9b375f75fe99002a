/*
 * Handles the pay-check result during login. Code 0 reports login success and notifies pay
 * listeners. Codes 1 and 2 either finish login directly in taste mode or post a task that opens
 * the pay screen with the stored payInfo and payCallback. Any other code is ignored, and the login
 * callback then gets no result from here.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.PayListenerRegistry;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;
import com.zallarix.zmgamesdk.pay.callback.IPayCallback;

class PayCheckResultCallback implements ICheckPayCallback {
    final com.zallarix.zmgamesdk.ZMGameSDK sdk;
    final ILoginCallback callback;
    final String payInfo;
    final IPayCallback payCallback;

    /**
     * Set on the first code 1 or 2 and never reset, so any later 1 or 2 on the same instance only
     * logs.
     */
    boolean hasShownPay;

    PayCheckResultCallback(com.zallarix.zmgamesdk.ZMGameSDK sdk, ILoginCallback callback, String payInfo, IPayCallback payCallback) {
        this.sdk = sdk;
        this.callback = callback;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        hasShownPay = false;
    }

    @Override
    public void onCheckPayResult(int code) {
        Logger.debug("FloatMenuSDK updateBuyState pay code:" + code);
        switch (code) {
            case 0:
                callback.onSuccess();
                PayListenerRegistry.notifyListeners();
                break;
            case 1:
            case 2:
                Logger.debug("zmLogin showPay");
                if (hasShownPay) {
                    Logger.debug("zmLogin showPay hasRun");
                    break;
                }

                // Set before the taste-mode check, so even in taste mode a repeated 1 or 2 does
                // not call onSuccess a second time.
                hasShownPay = true;

                // In taste mode the pay screen is skipped and login is reported successful,
                // without the pay listener notification that code 0 sends.
                if (SdkConfig.tasteMode) {
                    Logger.debug("login success in taste");
                    callback.onSuccess();
                    break;
                }

                ShowPayTask payTask = new ShowPayTask(this);
                // Posted rather than run inline; ShowPayTask reads payInfo and payCallback from
                // this object when it runs.
                ThreadUtil.post(payTask);

                break;
            default:
                break;
        }
    }
}
