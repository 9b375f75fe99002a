/*
 * Handler for zmg_w2cChannelpay. It logs a summary of the data and, only when
 * ChannelMgr.isChannle() is true, passes the shared payCount to ChannelMgr.preToPay and then
 * increments it: the first call passes 0, the next passes 1. The callback is never answered.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class ChannelPayHandler implements JsHandler {
    @Override
    public void handle(String data, JsCallback callback) {
        Logger.debugFormat("zmg_w2cChannelpay=%s", StringUtils.summarize((Object) data));
        if (ChannelMgr.isChannle()) {
            ChannelMgr.preToPay(ChannelPayJsBridge.payCount++);
        }
    }
}
