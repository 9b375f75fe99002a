/*
 * Registers "zmg_w2cPlayVideo" so the page can ask the host to play a video through the given
 * callback.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

public class PlayVideoBridge {

	public static void registerPlayVideo(CommonWebView webview,
			final PlayVideoCallback callback) {
		webview.registerHandler("zmg_w2cPlayVideo",
				new PlayVideoHandler(callback));
	}
}
