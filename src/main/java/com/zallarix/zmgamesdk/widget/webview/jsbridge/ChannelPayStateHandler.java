/*
 * Answers the page's channel-pay query with "1" when ChannelMgr reports channel mode and "0"
 * otherwise.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

/**
 * 查询渠道支付状态
 */
final class ChannelPayStateHandler implements JsHandler {
    @Override
    public void handle(String data, JsCallback callback) {
        // The incoming data is only logged; the answer depends solely on ChannelMgr.isChannle().
        int channelPayState = 0;

        if (ChannelMgr.isChannle()) {
            channelPayState = 1;
        }


        Logger.info("zmg_w2cGetChannelpayState handler data="
                + StringUtils.summarize(data)
                + ";return " + channelPayState);

        // The int is sent as a string, so the page receives "0" or "1".
        callback.onCallBack(String.valueOf(channelPayState));
    }
}
