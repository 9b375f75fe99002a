/*
 * Registers the pay-state handler and holds the callbacks waiting for pay-check results, keyed by
 * request id in a synchronized Hashtable.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;

import java.util.Hashtable;

public class PayStateJsBridge {

    static Hashtable<Integer, JsCallback> pendingCallbacks = new Hashtable<>();

    public static void registerGetPayState(CommonWebView webView, int gameId, String productId) {
        webView.registerHandler("zmg_w2cGetPayState", new GetPayStateHandler(gameId, productId));
    }

    public static void respondPayState(int requestId, boolean payState) {
        // Ids with no stored callback are ignored. A found callback receives "1" for paid or "0"
        // for unpaid, and its entry is then removed.
        JsCallback func = pendingCallbacks.get(requestId);
        if (func != null) {
            func.onCallBack(payState ? "1" : "0");
            pendingCallbacks.remove(requestId);
        }
    }
}
