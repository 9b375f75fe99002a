/*
 * JavaScript bridge handler for ForgetPasswordView. It parses the JSON argument, reads its "url"
 * field and asks the view's host to open that page with an empty title. The callback is never
 * used.
 */
package com.zallarix.zmgamesdk.account.view;

import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class WebPageBridge implements JsHandler {

	final ForgetPasswordView owner;

	WebPageBridge(ForgetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void handle(String json, JsCallback callback) {
		DebugLog.logFormat("zmg_w2cShowWebPage: %s", json);

		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when "url" is missing, and that case, like malformed JSON, lands in
			// the empty catch block, so nothing opens.
			String url = obj.getString("url");

			owner.getHost().openWebPage("", url);
		} catch (Exception e) {
		}
	}
}
