/*
 * Answers a JavaScript call. When a handler calls onCallBack, it builds a BridgeMessage whose
 * response id is the callback id the page sent and whose response data is the handler's result. It
 * then queues that message on the host dispatcher's web view.
 */
package com.zallarix.zmgamesdk.widget.webview;

import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.model.BridgeMessage;

class JsCallbackResponder implements JsCallback {
    final MessageDispatcher host;
    final String callbackId;

    JsCallbackResponder(final MessageDispatcher host, final String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void onCallBack(final String data) {
        final BridgeMessage result;
        (result = new BridgeMessage()).setResponseId(this.callbackId);
        result.setResponseData(data);
        this.host.webView.queueMessage(result);
    }
}
