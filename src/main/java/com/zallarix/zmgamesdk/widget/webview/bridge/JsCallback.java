package com.zallarix.zmgamesdk.widget.webview.bridge;

/**
 * Receives the data of one bridge reply: the page's answer to a native message, or a native
 * handler's answer to be sent back to the page.
 */
public interface JsCallback {
    void onCallBack(String data);
}
