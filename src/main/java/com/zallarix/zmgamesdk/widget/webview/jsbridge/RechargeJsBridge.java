/*
 * Gathers the payment bridge calls in both directions. registerPayHandlers installs four
 * page-to-client handlers on one web view, bound to the given activity: AlipayHandler,
 * WeChatInstalledHandler, WeChatPayHandler and UnionPayHandler. Each notify method pushes a
 * completion or wake message back to the page under a fixed zmg_c2w name, with a new
 * ShouldLoginHandler for the reply. When the web view is null, a notify method only logs an error,
 * so callers need not check for null first.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.app.Activity;

import com.zallarix.zmgamesdk.account.view.PayProductView;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.ShouldLoginHandler;

/**
 * 充值、微信SDK支付 jsbridge都在这里
 */
public class RechargeJsBridge {

    /**
     * c2w方法支付宝支付完成
     */
    public static void notifyAlipayCompleted(CommonWebView webView, String o) {
        Logger.debug("RechargeJsInterface.c2wZMChargeAlipayCompleted: " + System.currentTimeMillis());
        if (webView != null) {
            // The string payload is passed on as given.
            webView.sendMessage("zmg_c2wAlipayCompleted", o
                    , new ShouldLoginHandler());
        } else {
            Logger.error("RechargeJsInterface.c2wZMChargeAlipayCompleted: webView is null!");
        }
    }

    /**
     * c2w方法微信支付完成
     */
    public static void notifyWeChatPayCompleted(CommonWebView webView, int o) {

        Logger.debug("RechargeJsInterface.c2wZMChargeWeChatPayCompleted: " + System.currentTimeMillis());
        if (webView != null) {
            // The int result is sent as its decimal string, so 0 becomes "0" and -1 becomes "-1".
            webView.sendMessage("zmg_c2wWeChatPayCompleted", String.valueOf(o)
                    , new ShouldLoginHandler());
        } else {

            Logger.error("RechargeJsInterface.c2wZMChargeAlipayCompleted: webView is null!");
        }
    }

    /**
     * c2w银联支付完成
     */
    public static void notifyUnionPayCompleted(CommonWebView webView, String o) {

        Logger.debug("RechargeJsInterfacezmg_c2wUnionPayCompleted: " + System.currentTimeMillis());
        if (webView != null) {
            // The payload string is forwarded unchanged, as in the Alipay and channel completion
            // messages.
            webView.sendMessage("zmg_c2wUnionPayCompleted", o
                    , new ShouldLoginHandler());
        } else {
            Logger.error("RechargeJsInterfacezmg_c2wUnionPayCompleted: webView is null!");
        }
    }

    /**
     * 唤醒csm购买
     */
    public static void notifyWakeCsmBuy(CommonWebView webView) {

        Logger.debug("zmg_c2wWakeCSMBuy : " + System.currentTimeMillis());
        if (webView != null) {
            // Unlike the other notifications, this one passes null as its data, so only the
            // message name is sent.
            webView.sendMessage("zmg_c2wWakeCSMBuy", null
                    , new ShouldLoginHandler());
        } else {
            Logger.error("RechargeJsInterface.zmg_c2wWakeCSMBuy: webView is null!");
        }
    }

    /**
     * 定制化的支付回调，在这里统一注册
     */
    public static void registerPayHandlers(CommonWebView webView
            , PayProductView payProductView, Activity activity) {
        // 支付宝APP支付
        webView.registerHandler("zmg_w2cAlipay", new AlipayHandler(activity, payProductView));

        // 判断手机是否安装微信应用
        webView.registerHandler("zmg_w2cIsWXAppInstalled", new WeChatInstalledHandler(activity));

        // 微信支付
        webView.registerHandler("zmg_w2cWeChatPay",new WeChatPayHandler(activity));
        // 银联支付
        webView.registerHandler("zmg_w2cUnionPay", new UnionPayHandler(activity));
    }
}
