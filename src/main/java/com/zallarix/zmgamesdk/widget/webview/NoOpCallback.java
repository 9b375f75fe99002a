/*
 * JsCallback whose onCallBack discards whatever data it gets. The host reference is stored but
 * never read in this class.
 */
package com.zallarix.zmgamesdk.widget.webview;

import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;

class NoOpCallback implements JsCallback {
    final MessageDispatcher host;

    NoOpCallback(final MessageDispatcher host) {
        this.host = host;
    }

    @Override
    public void onCallBack(final String data) {
    }
}
