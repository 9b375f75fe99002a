/*
 * Turns a pay-check result into a reply for the waiting request: 0 means paid and any other value
 * means unpaid, and the answer goes to PayStateJsBridge.respondPayState.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;

class PayCheckCallback implements ICheckPayCallback {
    final GetPayStateHandler handler;
    final int requestId;

    PayCheckCallback(GetPayStateHandler handler, int requestId) {
        this.handler = handler;
        this.requestId = requestId;
    }

    @Override
    public void onCheckPayResult(int checkResult) {
        boolean paid = checkResult == 0;
        PayStateJsBridge.respondPayState(requestId, paid);
    }
}
