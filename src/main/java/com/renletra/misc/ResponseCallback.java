/*
 * Answers one bridge call: it wraps the reply data in a BridgeMessage whose responseId is the
 * caller's callbackId, so the page can match the reply, and dispatches it through the client.
 */
package com.renletra.misc;

class ResponseCallback implements WVJBWebViewClient.WVJBResponseCallback {
    final WVJBWebViewClient wvjbWebViewClient;
    final String callbackId;

    ResponseCallback(WVJBWebViewClient wvjbWebViewClient, String callbackId) {
        this.wvjbWebViewClient = wvjbWebViewClient;
        this.callbackId = callbackId;
    }

    public void callback(Object data) {
        BridgeMessage responseMsg = new BridgeMessage();
        responseMsg.responseId = callbackId;
        responseMsg.responseData = data;
        wvjbWebViewClient.dispatchMessage(responseMsg);
    }
}
