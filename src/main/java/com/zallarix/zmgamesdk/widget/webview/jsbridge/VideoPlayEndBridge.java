/*
 * Registers "zmg_w2cVideoPlayEnd" so the page can report that a video finished playing.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class VideoPlayEndBridge {

    public static void registerVideoPlayEnd(CommonWebView webview,
                                    final VideoPlayEndCallback callback) {
        webview.registerHandler("zmg_w2cVideoPlayEnd",
                new VideoPlayEndHandler(callback));
    }
}
