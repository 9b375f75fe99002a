/*
 * Links the page's login-token request to a later authorization result. LoginTokenHandler stores
 * the page's callback under a fresh sequence number. When onLoginTokenAuthorized is called with
 * that number, a JSON reply holding token, uid and mobileId goes back to the page, and the entry
 * is removed.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * JsInterface与webview的连接器， 作用是让web与游戏的Activity能够互相通信
 *
 */
public class LoginTokenBridge {
	/**
	 * Shared by the handler, which adds entries, and by onLoginTokenAuthorized, which removes
	 * them; Hashtable synchronizes each single get, put and remove.
	 */
	static Hashtable<Integer, JsCallback> pendingCallbacks = new Hashtable<Integer, JsCallback>();
	public static void registerLoginToken(CommonWebView webview) {
		webview.registerHandler("zmg_w2cGetLoginTokenAndUserId",
				new LoginTokenHandler());
	}
	public static void onLoginTokenAuthorized(int seq, int uid, int mobileId, String token) {
		Logger.info("JsInterfaceWebAuthorizeLoginToken call seq:" + seq
				+ " uid:" + uid + " mobileId:" + mobileId + " token:"
				+ StringUtils.summarize(token));
		// An unknown or already answered sequence finds no callback, so the call does nothing
		// beyond logging.
		JsCallback callback = pendingCallbacks.get(seq);

		if (callback != null) {
			String result;
			try {

				JSONObject data = new JSONObject();
				data.put("token", token);
				data.put("uid", uid);
				data.put("mobileId", mobileId);
				result = data.toString();
			} catch (Exception e) {
				// If building the JSON fails, the callback stays pending and the page gets no
				// reply.
				Logger.error("JsInterfaceWebAuthorizeLoginToken call Exception:"
						+ e.getMessage());
				return;
			}

			if (!TextUtils.isEmpty(result)) {
				callback.onCallBack(result);
				// Removed only after the reply is sent, so each sequence is answered at most once.
				pendingCallbacks.remove(Integer.valueOf(seq));
			}
		}
	}
}
