/*
 * Handler for zmg_w2cSendRaffleToken. When the page's data is non-empty, it posts a map through
 * RequestExecutor with "token" set to that data and "tourist" set to "true" if the current user is
 * not bound, or "false" otherwise. Empty or null data posts nothing, and the callback is never
 * answered.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.navigation.RequestExecutor;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

import java.util.HashMap;

final class SendRaffleTokenHandler implements JsHandler {

    @Override
    public void handle(String data, JsCallback callback) {
        Logger.info("JS_METHOD_ZMG_W2C_SENDRAFFLETOKEN registerHandler");

        //このメソッドではコールバックは使用しない
        if (!TextUtils.isEmpty(data)) {
            HashMap<String, String> map = new HashMap<>();

            map.put("tourist", String.valueOf(!SdkCore.getInstance().getUser().isBound()));
            map.put("token", data);

            RequestExecutor.post(map);
        }

    }
}
