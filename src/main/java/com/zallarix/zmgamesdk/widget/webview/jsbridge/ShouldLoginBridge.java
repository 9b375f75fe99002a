/*
 * Sends "zmg_c2wShouldLogin" from native code to the page, unlike the bridges that register
 * handlers. isGotoNext is encoded as "1" for true and "0" for false, and a null web view is
 * skipped after logging.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.ShouldLoginHandler;

public class ShouldLoginBridge {
	public static void registerShouldLogin(CommonWebView webview,
			boolean isGotoNext) {
		Logger.info("JsInterfaceInformWebPay zmg_c2wShouldLogin isGotoNext:"
				+ isGotoNext);

		if (webview != null) {
			webview.sendMessage("zmg_c2wShouldLogin", isGotoNext ? "1" : "0",

			new ShouldLoginHandler());
		}
	}
}
