/*
 * Receives the page's raw data when it asks to close the web view.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

public interface CloseWebviewCallback {
	public void onClose(String data);
}
