/*
 * Forwards channel pay results to the caller's IPayCallback. Success data is cast to String, and
 * every failure is reported as code 5 with the channel's message kept.
 */
package com.zallarix.sdk.channel.compat;

import com.zallarix.sdk.channel.core.IPayCallback;

final class PayCallbackWrapper implements IPayCallback {

    final IPayCallback callback;

    PayCallbackWrapper(IPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        notifySuccess((String) data);
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        callback.onFail(5, errorMessage);
    }

    public void notifySuccess(String payResultInfo) {
        callback.onSuccess(payResultInfo);
    }

}
