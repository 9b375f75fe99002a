/*
 * Continues an automatic login. When the account login succeeds, taste mode reports success
 * straight away; otherwise the singleton's checkPay runs for the product passed in, and
 * payCallback receives the result. A login failure reason goes to the caller unchanged.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class AutoLoginCheckPayCallback implements ILoginCallback {
    final ZMGameSDK sdk;
    final ILoginCallback loginCallback;
    final String productId;
    final ICheckPayCallback payCallback;

    AutoLoginCheckPayCallback(ZMGameSDK sdk
            , ILoginCallback loginCallback, String productId, ICheckPayCallback payCallback) {
        this.sdk = sdk;
        this.loginCallback = loginCallback;
        this.productId = productId;
        this.payCallback = payCallback;
    }

    @Override
    public void onSuccess() {
        Logger.debug("autoLogin checkPay");
        // Taste mode skips the purchase check, so payCallback is never used on this path.
        if (SdkConfig.tasteMode) {
            Logger.debug("login success in taste");
            loginCallback.onSuccess();
        } else {
            // This goes through ZMGameSDK.checkPay, so its preShow rule applies: with
            // SdkConfig.preShow set, payCallback gets result 1 without the pay module being asked.
            ZMGameSDK.defaultSDK().checkPay(productId,payCallback);
        }
    }

    @Override
    public void onFail(int reason) {
        loginCallback.onFail(reason);
    }
}
