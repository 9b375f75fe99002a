/*
 * Bridge handler that reports the device's network state to the page as a JSON object with one
 * integer key, state, computed from NetworkStateMonitor using the web view's context.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class GetClientNetStateJsHandler implements JsHandler {

    final ForgetPasswordView view;

    GetClientNetStateJsHandler(ForgetPasswordView forgetPasswordView) {
        view = forgetPasswordView;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        int netType;
        // Defaults to 0, which is what the page receives when the web view is null or the net type
        // matches no case below.
        int state = 0;
        if (view.webView != null) {
            netType = NetworkStateMonitor.getNetType(view.webView.getContext());
            // Remaps the monitor's codes: 0 or 2 give 1, 3 gives 2, 4 gives 3, 1 or 6 give 4; a
            // code such as 5 matches nothing and leaves 0.
            switch (netType) {
                case 0:
                case 2:
                    state = 1;
                    break;
                case 1:
                case 6:
                    state = 4;
                    break;
                case 3:
                    state = 2;
                    break;
                case 4:
                    state = 3;
                    break;
            }
        }

        DebugLog.logFormat("zmg_w2cGetClientNetState: %d", state);
        Logger.info("ForgetPasswordView, js, getNet, " + state);
        callback.onCallBack(StringUtils.toJson("state", state).toString());
    }
}
