/*
 * Registers a new BindHandler on the given web view under the name held in methodName, which is
 * read at call time.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class BindJsBridge {

    public static String methodName = "zmg_w2cClickBind";

    public static void registerBind(CommonWebView webView) {
        webView.registerHandler(methodName, new BindHandler());
    }
}
