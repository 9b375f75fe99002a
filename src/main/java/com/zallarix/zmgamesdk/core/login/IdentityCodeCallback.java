/*
 * Receives the reporter's reply: success stores the value as the identity code. Both outcomes set
 * the done flag so the polling wait in PreLoginData ends. An error leaves the code unset.
 */
package com.zallarix.zmgamesdk.core.login;

import com.zallarix.zmgamesdk.core.net.report.SendListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 预登陆数据获取辨识码获取的回调
 */
final class IdentityCodeCallback implements SendListener {

    final PreLoginData data;
    final AtomicBoolean done;

    IdentityCodeCallback(PreLoginData data, AtomicBoolean done) {
        this.data = data;
        this.done = done;
    }

    @Override
    public void onSuccess(String value) {
        data.identityCode = value;
        done.set(true);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        done.set(true);
    }
}
