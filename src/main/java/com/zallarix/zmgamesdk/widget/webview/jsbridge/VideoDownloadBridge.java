/*
 * Registers "zmg_w2cClickVideoDownload" so a download click on the gift preview video reaches the
 * given callback.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

/**
 * 礼包预览视频点击下载
 */
public class VideoDownloadBridge {

    public static void registerVideoDownload(CommonWebView webview,
                                    final VideoDownloadCallback callback) {
        webview.registerHandler("zmg_w2cClickVideoDownload",
                new VideoDownloadHandler(callback));
    }
}
