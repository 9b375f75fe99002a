/*
 * Bridge handler that replies with a JSON object whose account key holds
 * ForgetPasswordView.account, read at call time, so it is empty unless newInstanceWithAccount
 * supplied a value; the request data is not read.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class GetAccountJsHandler implements JsHandler {

    final ForgetPasswordView view;

    GetAccountJsHandler(ForgetPasswordView forgetPasswordView) {
        view = forgetPasswordView;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        callback.onCallBack(StringUtils.toJson("account", view.account).toString());
    }
}
