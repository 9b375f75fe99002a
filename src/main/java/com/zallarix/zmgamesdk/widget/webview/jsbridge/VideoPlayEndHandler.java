/*
 * Passes the page's video-end data to the registered callback after logging it.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class VideoPlayEndHandler implements JsHandler {
    final VideoPlayEndCallback callback;

    VideoPlayEndHandler(VideoPlayEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(String data, JsCallback jsCallback) {
        Logger.info("JsInterfaceWebClose registerHandler data:" + data);

        // Nothing is forwarded when the data is null or empty or when no callback was given, and
        // the page gets no reply.
        if (!TextUtils.isEmpty(data) && callback != null) {
            callback.onEnd(data);
        }

    }
}
