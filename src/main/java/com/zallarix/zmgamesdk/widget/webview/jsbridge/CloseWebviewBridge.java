/*
 * Registers "zmg_w2cCloseWebview" so the page can ask to be closed, passing its data to the given
 * CloseWebviewCallback.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

/**
 * 网页主动关闭
 * JsInterface与webview的连接器， 作用是让web与游戏的Activity能够互相通信
 */
public class CloseWebviewBridge {

    public static void registerCloseWebview(CommonWebView webview,
                                             final CloseWebviewCallback callback) {
        webview.registerHandler("zmg_w2cCloseWebview",
                new CloseWebviewHandler(callback));
    }
}
