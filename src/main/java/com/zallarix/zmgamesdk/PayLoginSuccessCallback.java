/*
 * Forwards the result of the login started after a successful payment to the original login
 * callback. Failure codes pass through unchanged; on success, registered pay listeners are
 * notified after that callback returns.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.pay.PayListenerRegistry;

class PayLoginSuccessCallback implements ILoginCallback {
    final PayLoginCallback outer;

    PayLoginSuccessCallback(PayLoginCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        outer.callback.onSuccess();
        PayListenerRegistry.notifyListeners();
    }

    @Override
    public void onFail(int code) {
        outer.callback.onFail(code);
    }
}
