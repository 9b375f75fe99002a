/*
 * Bridge handler that lets the page decide how back presses are handled: it sets
 * ForgetPasswordView.closeAllowed to the negation of the page's shouldCloseWebView flag.
 */
package com.zallarix.zmgamesdk.account.view;

import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class ShouldCloseWebViewJsHandler implements JsHandler {

    final ForgetPasswordView view;

    ShouldCloseWebViewJsHandler(ForgetPasswordView forgetPasswordView) {
        view = forgetPasswordView;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        Logger.info("ForgetPasswordView, js, closeWindow, " + data);
        DebugLog.logFormat("zmg_w2cShouldCloseWebView: %s", data);
        try {
            JSONObject object = new JSONObject(data);
            // A body without this key, or one that fails to parse, leaves closeAllowed unchanged;
            // a true flag makes onBack skip webView.handleBack.
            if (object.has("shouldCloseWebView")) {
                view.closeAllowed = !object.optBoolean("shouldCloseWebView", false);
            }
        } catch (Exception ignored) {
        }
    }
}
