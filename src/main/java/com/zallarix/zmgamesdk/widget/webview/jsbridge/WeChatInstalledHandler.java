/*
 * Handler for zmg_w2cIsWXAppInstalled. It answers the page's callback with "1" when
 * WechatRegistrar.isInstalled returns true for the activity and the pay module's current account
 * tag, and "0" otherwise. WeChatPayHandler sets that tag from the appId of each pay request it
 * accepts.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.app.Activity;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.WechatRegistrar;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class WeChatInstalledHandler implements JsHandler {
    final Activity activity;

    WeChatInstalledHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        String is_install = "0";
        String wxAppId = SdkCore.getInstance().getPay().getAccountTag();
        if (WechatRegistrar.isInstalled(activity, wxAppId)) {
            is_install = "1";
        }
        Logger.debug("isWXInstalled? " + is_install);
        callback.onCallBack(is_install);
    }
}
