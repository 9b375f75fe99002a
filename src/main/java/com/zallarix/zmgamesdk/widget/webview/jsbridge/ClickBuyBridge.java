/*
 * Registers "zmg_w2cClickBuy" on a web view and binds the game id, product and sequence known at
 * registration to the handler.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

/**
 * JsInterface与webview的连接器， 作用是让web与游戏的Activity能够互相通信
 *
 */
public class ClickBuyBridge {

    public static void registerClickBuy(final CommonWebView webview, int gameId, String product, int seq) {
        webview.registerHandler("zmg_w2cClickBuy",
                new ClickBuyHandler(gameId, product, seq));
    }
}
