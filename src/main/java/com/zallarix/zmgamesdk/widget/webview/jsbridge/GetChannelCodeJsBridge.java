/*
 * Registers a new GetChannelCodeHandler on the given web view under the name
 * zmg_w2cGetChannelCode.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class GetChannelCodeJsBridge {

    public static void registerGetChannelCode(CommonWebView webView) {
        webView.registerHandler("zmg_w2cGetChannelCode", new GetChannelCodeHandler());
    }
}
