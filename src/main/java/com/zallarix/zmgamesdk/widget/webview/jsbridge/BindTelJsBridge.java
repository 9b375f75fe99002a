/*
 * Registers a new BindTelHandler on the given web view under the name held in methodName, which is
 * read at call time.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class BindTelJsBridge {

    public static String methodName = "zmg_w2cClickBindTel";

    public static void registerBindTel(CommonWebView webView) {
        webView.registerHandler(methodName, new BindTelHandler());
    }
}
