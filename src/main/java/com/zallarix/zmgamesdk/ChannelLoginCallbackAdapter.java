/*
 * Wraps the caller's login callback for the channel login that autoLogin starts. Success passes
 * straight through. A failure either falls back to the SDK's own automatic login or is reported as
 * code 2.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ChannelLoginCallbackAdapter implements ILoginCallback {
    final ZMGameSDK sdk;
    final ILoginCallback callback;

    ChannelLoginCallbackAdapter(ZMGameSDK sdk1, ILoginCallback callback1) {
        this.sdk = sdk1;
        this.callback = callback1;
    }

    @Override
    public void onSuccess() {

        callback.onSuccess();
    }

    @Override
    public void onFail(int code) {

        // 1006: channel login unsupported, fall back to the normal login
        if (code == 1006) {
            Logger.debug("channelLogin  unsupport go zmLoginNormal");
            // With isAuto true, loginInternal runs AccountDispatcher.autoLogin and then the
            // purchase check, the same as autoLogin does without a channel.
            sdk.loginInternal(callback, true);
        } else {
            // Every other channel code becomes 2, so the caller never sees the channel's own code.
            callback.onFail(2);
        }
    }
}
