/*
 * Forwards a close request from the page to the registered callback, after logging the data.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

/**
 * 网页主动关闭
 * zmg_w2cCloseWebview
 *
 */
final class CloseWebviewHandler implements JsHandler {
	final CloseWebviewCallback callback;

	CloseWebviewHandler(CloseWebviewCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handle(String data, JsCallback jsCallback) {
		Logger.info("JsInterfaceWebClose registerHandler data:" + data);
		// With a null callback the request is only logged. In neither case does the page get a
		// reply through jsCallback.
		if(callback != null)
			callback.onClose(data);
	}
}
