/*
 * Continues the non-automatic login that zmLogin starts through loginInternal with isAuto false.
 * When the account login succeeds, taste mode reports success directly; otherwise the singleton's
 * checkPay runs for the given product, and payCallback receives the result. Failures reach the
 * caller with their reason unchanged.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class ZmLoginCheckPayCallback implements ILoginCallback {
    final ZMGameSDK sdk;
    final ILoginCallback loginCallback;
    final String productId;
    final ICheckPayCallback payCallback;

    ZmLoginCheckPayCallback(ZMGameSDK param, ILoginCallback loginCallback, String productId, ICheckPayCallback finalCheckPayCallback) {
        this.sdk = param;
        this.loginCallback = loginCallback;
        this.productId = productId;
        this.payCallback = finalCheckPayCallback;
    }

    @Override
    public void onSuccess() {
        Logger.debug("zmLogin checkPay");
        // Taste mode skips the purchase check, so payCallback is never reached on this path.
        if (SdkConfig.tasteMode) {
            Logger.debug("login success in taste");
            loginCallback.onSuccess();
        } else {
            ZMGameSDK.defaultSDK().checkPay(productId, payCallback);
        }
    }

    @Override
    public void onFail(int reason) {
        loginCallback.onFail(reason);
    }
}
