/*
 * Answers the page with the channel id from ChannelConfig as a decimal string; the page's data is
 * only logged.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class GetChannelCodeHandler implements JsHandler {
    @Override
    public void handle(String data, JsCallback callback) {
        // 返回渠道号
        int code = ChannelConfig.channelId;


        Logger.info("zmg_w2cGetChannelCode handler data="
                + StringUtils.summarize(data)
                + ";return " + code);

        // The id is read on each call, so the page sees the value current at the time of its
        // request.
        callback.onCallBack(String.valueOf(code));
    }
}
