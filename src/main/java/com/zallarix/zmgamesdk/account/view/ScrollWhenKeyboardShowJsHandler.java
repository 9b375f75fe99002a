/*
 * Bridge handler that turns the page's relativeHeight value into an absolute screen y coordinate
 * and passes it to the host's setState, which shifts the page when that point would fall below the
 * space the keyboard leaves.
 */
package com.zallarix.zmgamesdk.account.view;

import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.misc.ActivityConfig;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

class ScrollWhenKeyboardShowJsHandler implements JsHandler {

    final ForgetPasswordView view;

    ScrollWhenKeyboardShowJsHandler(ForgetPasswordView forgetPasswordView) {
        view = forgetPasswordView;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        DebugLog.logFormat("zmg_w2cScrollWhenKeyboardShow: %s", data);
        Logger.info("ForgetPasswordView, js, keyboardChange, " + data);
        int relativeHeight;
        try {
            JSONObject object = new JSONObject(data);
            relativeHeight = object.getInt("relativeHeight");
        } catch (Exception e) {
            // Missing, non-integer or unparsable data ends the call with no layout change.
            return;
        }

        int height = ActivityConfig.toPx(relativeHeight, view.webView.getContext());
        int[] webViewArr = new int[2];
        view.webView.getLocationOnScreen(webViewArr);
        // Index 1 is the web view's top edge on screen; adding the converted height gives, for
        // example, 300 + 600 = 900 as the position passed to setState.
        int coord = webViewArr[1];
        DebugLog.logMessage(StringUtils
                .toJson("screenHeight", ActivityConfig.getScreenHeight()
                        , "locationH", coord
                        , "inputBoxH", height
                        , "inputBoxLoc", (height + coord))
                .toString());
        view.getHost().setState(height + coord);
    }
}
