/*
 * Relays a buy-button press from the page to the SDK's pay component, using the product and
 * sequence fixed when the handler was registered.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

/**
 * 点击购买
 */
final class ClickBuyHandler implements JsHandler {
    /**
     * Captured once at registration, so every later click on the same web view reuses these
     * values.
     */
    final int gameId;
    final String product;
    final int seq;

    ClickBuyHandler(int gameId, String product, int seq) {
        this.gameId = gameId;
        this.product = product;
        this.seq = seq;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        Logger.info("JsInterfaceUserPressPayButton zmg_w2cClickBuy gameId:"
                + gameId + " product:" + StringUtils.summarize(product) + " seq:"
                + seq + " data:" + StringUtils.summarize(data));

        // Only product and seq reach the pay call. gameId and the page data are only logged, and
        // the JS callback is never answered.
        SdkCore.getInstance().getPay().onUserClickBuyBtn(this.product, seq);
    }
}
