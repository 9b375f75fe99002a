/*
 * Wraps a login callback. Success is passed through unchanged, code 1006 restarts login through
 * loginInternal with the channel flag false, and every other failure code is replaced by 2.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 渠道登录回调，渠道不支持时转为普通登录
 */
class LoginFallbackCallback implements ILoginCallback {
    final com.zallarix.zmgamesdk.ZMGameSDK sdk;
    final ILoginCallback callback;

    LoginFallbackCallback(com.zallarix.zmgamesdk.ZMGameSDK sdk, ILoginCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onFail(int code) {
        // 1006 is the only code that triggers a retry, and the same callback is handed on, so its
        // result comes from that second login.
        if (code == 1006) {
            Logger.debug("channelLogin  unsupport go zmLoginNormal");
            sdk.loginInternal(callback, false);
        } else {
            // The original code is dropped here, so the caller only ever sees 2 from this path.
            callback.onFail(2);
        }
    }
}
