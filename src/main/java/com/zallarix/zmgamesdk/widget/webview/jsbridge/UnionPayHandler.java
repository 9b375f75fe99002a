/*
 * Handler for zmg_w2cUnionPay. It logs a summary of the data and, when an activity is set, hands
 * the data to ActivityResultHelper.onInitWithTag along with that activity.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.app.Activity;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.ActivityResultHelper;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

final class UnionPayHandler implements JsHandler {
    final Activity activity;

    UnionPayHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        Logger.debugFormat("zmg_w2cUnionPay=%s", StringUtils.summarize((Object) data));
        if (activity != null) {
            // A RuntimeException from that call shows the zm_sdk_fail_pay toast and is logged
            // instead of reaching the bridge.
            try {
                ActivityResultHelper.onInitWithTag(activity, data);
            } catch (RuntimeException e) {
                ToastUtil.show(R.string.zm_sdk_fail_pay);
                Logger.error("UPPayUtil pay fail");
                e.printStackTrace();
            }
        } else {
            // With no activity, nothing is attempted and no toast appears. In both paths the
            // page's callback is left unanswered.
            Logger.error("RechargeJsInterface.handler: BaseActivity is null!");
        }
    }
}
