/*
 * Registers a new SendRaffleTokenHandler under the name held in methodName. The listener argument
 * is ignored.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class RaffleTokenJsBridge {

    public static String methodName = "zmg_w2cSendRaffleToken";

    public static void registerRaffleToken(CommonWebView webView, final RaffleListener raffleListener) {
        webView.registerHandler(methodName, new SendRaffleTokenHandler());
    }

}
