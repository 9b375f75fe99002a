package com.zallarix.zmgamesdk.widget.webview.bridge;

/**
 * Native handler of a named page call (registered with MultiWebView.registerHandler). The reply,
 * if any, goes through the callback.
 */
public interface JsHandler {
    void handle(String data, JsCallback callback);
}
