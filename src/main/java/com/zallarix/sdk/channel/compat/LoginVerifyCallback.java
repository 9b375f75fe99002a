/*
 * Receives the account-center verification result, dismisses the progress display that
 * LoginVerifyTask showed, and posts success or failure to the main thread. The display is
 * dismissed even when there is no listener to notify.
 */
package com.zallarix.sdk.channel.compat;

import com.zallarix.sdk.channel.compat.acctcenter.AuthCallback;
import com.zallarix.sdk.channel.compat.utils.MainThreadPoster;

class LoginVerifyCallback implements AuthCallback<AuthInfo> {

    final LoginVerifyTask task;

    LoginVerifyCallback(LoginVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResult(AuthInfo result) {
        ChannelSdkCompat.displayDevice.dismiss();
        if (task.loginCallback.callback != null) {
            MainThreadPoster.post(new VerifySuccessTask(this, result));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        ChannelSdkCompat.displayDevice.dismiss();
        if (task.loginCallback.callback != null) {
            MainThreadPoster.post(new VerifyFailTask(this, errorCode, errorMessage));
        }
    }
}
