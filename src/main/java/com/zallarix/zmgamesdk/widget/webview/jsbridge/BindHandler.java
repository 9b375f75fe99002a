/*
 * Handler for zmg_w2cClickBind. It logs the page's data and switches the SDK to a
 * BindAccountActivity created with a null argument; neither the data nor the callback changes what
 * happens.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.BindAccountActivity;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class BindHandler implements JsHandler {
    @Override
    public void handle(String data, JsCallback callback) {
        Logger.info("JS_METHOD_ZMG_W2C_SHOWBINDZM registerHandler data:" + data);
        //跳到应用内绑定
        ZMGameSDK.defaultSDK().switchTo(BindAccountActivity.create(null));
    }
}
