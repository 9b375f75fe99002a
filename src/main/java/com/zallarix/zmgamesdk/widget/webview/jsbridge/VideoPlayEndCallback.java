/*
 * Notified with the page's data when a video ends.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

public interface VideoPlayEndCallback {
    public void onEnd(String data);
}
