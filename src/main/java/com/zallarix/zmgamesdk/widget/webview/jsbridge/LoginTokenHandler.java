/*
 * Starts a login-token request for the page. It parks the JS callback in LoginTokenBridge under a
 * new sequence number and asks WebAuthorizeTokenProtocol to respond with that number;
 * LoginTokenBridge.onLoginTokenAuthorized later receives the same number.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SequenceGenerator;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.WebAuthorizeTokenProtocol;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class LoginTokenHandler implements JsHandler {
	@Override
	public void handle(String data, JsCallback callback) {
		Logger.info("JsInterfaceWebAuthorizeLoginToken handler data="
				+ StringUtils.summarize(data));
		// Empty or null data is only logged, and the page's callback is never stored or answered.
		if(!TextUtils.isEmpty(data)) {
			// sequence和WebAuthorizeLoginToken协议的需要一致
			int sequence = SequenceGenerator.nextSequence();

			// Stored before the protocol call so the callback is already present even if the
			// authorization result arrives right away.
			LoginTokenBridge.pendingCallbacks.put(Integer.valueOf(sequence), callback);

			WebAuthorizeTokenProtocol.onRespond(SdkCore.getInstance(), sequence);
		}else {
			Logger.info("JsInterfaceWebAuthorizeLoginToken.handler: product is empty? ("
							+ StringUtils.summarize(data)
							+ ")");
		}
	}
}
