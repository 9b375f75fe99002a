/*
 * Answers a JavaScript bridge call from the pay web page by passing the current account's user
 * name to the callback, as the string of StringUtils.toJson built from the key "account" and that
 * name; the incoming data is ignored.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class AccountInfoProvider implements JsHandler {
    final PayProductView owner;

    AccountInfoProvider(PayProductView owner) {
        this.owner = owner;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        callback.onCallBack(StringUtils.toJson("account", SdkCore.getInstance().getAccountInfo().userName).toString());
    }
}
