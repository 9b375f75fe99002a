/*
 * Wires channel payment into a CommonWebView. Registration installs a ChannelPayHandler, and
 * notifyChannelPayCompleted pushes zmg_c2wChannelpayCompleted with the given payload, using a new
 * ShouldLoginHandler for the reply. With a null web view it only logs an error.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.ShouldLoginHandler;

/**
 * 渠道支付 jsbridge都在这里
 */

public class ChannelPayJsBridge {

    /**
     * Counter read and then incremented by ChannelPayHandler. Being static, it is shared by every
     * web view.
     */
    static int payCount = 0;

    public static void registerChannelPay(CommonWebView webView) {
        // 只有编译进去的渠道才会弹渠道支付界面，否则走原来的支付宝/微信/联通
        webView.registerHandler("zmg_w2cChannelpay", new ChannelPayHandler());
    }

    /**
     * c2w渠道支付完成
     */
    public static void notifyChannelPayCompleted(CommonWebView webView, String o) {

        Logger.debug("zmg_c2wChannelpayCompleted");
        if (webView != null) {
            webView.sendMessage("zmg_c2wChannelpayCompleted", o
                    , new ShouldLoginHandler());
        } else {
            Logger.error("zmg_c2wChannelpayCompleted: webView is null!");
        }
    }

}
