/*
 * Adapts ChannelSdk login results to LoginListener. A channel success is posted to the main thread
 * as a LoginVerifyTask for account-center verification, while a channel failure goes straight to
 * the listener with its original code.
 */
package com.zallarix.sdk.channel.compat;

import android.app.Activity;

import com.zallarix.sdk.channel.compat.utils.ChannelLog;
import com.zallarix.sdk.channel.compat.utils.MainThreadPoster;
import com.zallarix.sdk.channel.core.ILoginCallback;

final class LoginCallbackWrapper implements ILoginCallback {

    final LoginListener callback;
    final Activity activity;

    LoginCallbackWrapper(LoginListener callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, String sign, String timestamp) {
        // Only the id is logged; the sign and timestamp are masked.
        ChannelLog.info("id =" + data + " ;token =***; code =***");
        String channelName = ChannelSdkCompat.getChannelName();
        if (channelName != null) {
            // The channel name becomes LoginVerifyTask's channelId, sign becomes its token, and
            // timestamp becomes its code.
            MainThreadPoster.post(new LoginVerifyTask(this, data, channelName, sign, timestamp));
        } else {
            if (callback != null) {
                // With no channel name, login fails with code 3 through LoginFailNotifier.
                MainThreadPoster.post(new LoginFailNotifier(this));
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFail2(errorCode, errorMessage);
        }
    }
}
