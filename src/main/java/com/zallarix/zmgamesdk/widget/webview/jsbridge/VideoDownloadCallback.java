/*
 * Receives the Android download address taken from the page's click data.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

public interface VideoDownloadCallback {
    public void onDownload(String data);
}
