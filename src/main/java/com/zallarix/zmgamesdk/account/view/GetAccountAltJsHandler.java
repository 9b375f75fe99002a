/*
 * Answers the second account-query bridge name with the same reply as GetAccountJsHandler: a JSON
 * object whose account key holds the view's current account string, empty when none was given. The
 * request data is ignored.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class GetAccountAltJsHandler implements JsHandler {

    final ForgetPasswordView view;

    GetAccountAltJsHandler(ForgetPasswordView forgetPasswordView) {
        view = forgetPasswordView;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        callback.onCallBack(StringUtils.toJson("account", view.account).toString());
    }
}
