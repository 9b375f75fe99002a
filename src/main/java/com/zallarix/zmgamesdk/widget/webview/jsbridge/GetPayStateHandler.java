/*
 * Handler for zmg_w2cGetPayState. Each call takes a new id from SequenceGenerator, parks the
 * page's callback in PayStateJsBridge.pendingCallbacks under that id, and starts a pay check for
 * the productId fixed at registration. PayCheckCallback later uses the id to send the answer;
 * gameId is only logged.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SequenceGenerator;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.pay.callback.ICheckPayCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class GetPayStateHandler implements JsHandler {
    final int gameId;
    final String productId;

    GetPayStateHandler(int gameId, String productId) {
        this.gameId = gameId;
        this.productId = productId;
    }

    /**
     * zmg_w2cGetPayState 方法
     */
    @Override
    public void handle(String data, final JsCallback callback) {
        Logger.info("JsInterfaceWebGetProductState zmg_w2cGetPayState gameId:" + gameId
                + " product:" + StringUtils.summarize((Object) productId)
                + " data:" + StringUtils.summarize((Object) data));

        final int requestId = SequenceGenerator.nextSequence();
        // The callback is stored before checkPay starts. If the result were delivered
        // synchronously before this entry existed, respondPayState would find nothing and the
        // answer would be lost.
        PayStateJsBridge.pendingCallbacks.put(requestId, callback);

        ICheckPayCallback iCheckPayCallback = new PayCheckCallback(this, requestId);
        SdkCore.getInstance().getPay().checkPay(productId, iCheckPayCallback);
    }
}
