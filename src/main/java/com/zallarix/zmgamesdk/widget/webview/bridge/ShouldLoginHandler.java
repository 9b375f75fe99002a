package com.zallarix.zmgamesdk.widget.webview.bridge;

/**
 * Response callback for native-to-page notices whose answer is not needed: the page's reply is
 * dropped.
 */
public class ShouldLoginHandler implements JsCallback {
    @Override
    public void onCallBack(String data) {
    }
}
