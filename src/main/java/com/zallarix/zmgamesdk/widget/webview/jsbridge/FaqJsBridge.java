/*
 * Registers a new FaqHandler for zmg_w2cOpenFAQ. The callback argument is ignored.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class FaqJsBridge {

    public static void registerFaq(CommonWebView webView, FaqCallback callback) {
        webView.registerHandler("zmg_w2cOpenFAQ", new FaqHandler());
    }
}
