/*
 * Registers the "zmg_w2cGetChannelpayState" handler on a web view so the page can ask whether the
 * game runs in channel mode; ChannelPayStateHandler gives the reply.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;

import java.util.Hashtable;

/**
 * JsInterface与webview的连接器，作用是让web与游戏的Activity能够互相通信
 */
public class ChannelPayStateBridge {
    private static Hashtable<Integer, JsCallback> handlers = new Hashtable<Integer, JsCallback>();

    /**
     * 注册渠道支付状态监听
     * 用于web查询当前是否为渠道模式
     */
    public static void registerChannelPayState(CommonWebView webview) {
        // Each call adds a new handler instance to the given web view.
        webview.registerHandler("zmg_w2cGetChannelpayState",
                new ChannelPayStateHandler());
    }
}
