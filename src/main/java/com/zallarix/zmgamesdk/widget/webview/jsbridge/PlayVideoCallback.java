/*
 * Receives the page's data describing the video to play.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

public interface PlayVideoCallback {
	public void play(String video);
}
