/*
 * Reports a "gift_video" event and passes the page's video data to the play callback.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

/**
 * web要求播放视频，根据传递过来的参数播放视频
 */
final class PlayVideoHandler implements JsHandler {
    final PlayVideoCallback callback;

    PlayVideoHandler(PlayVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(String data, JsCallback jsCallback) {
        Logger.info("JsInterfaceWebClose registerHandler data:" + data);

        // The report is made on every call, even when nothing is played below.
        BigDataLogger.report("gift_video");

        // Playback is skipped when the data is null or empty, or when no callback was given.
        if (!TextUtils.isEmpty(data) && callback != null) {
            callback.play(data);
        }

    }
}
