/*
 * Receives messages posted through PayProductView's MessageDispatcher after a third-party payment
 * finishes and forwards each result to the page in the owner's web view through RechargeJsBridge.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.webview.jsbridge.RechargeJsBridge;

/**
 * 监听第三方支付结果
 */
class PayMessageListener implements MessageCallback {
    final PayProductView owner;

    PayMessageListener(PayProductView owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int what, int msg2, Object obj) {
        Logger.debug("Handler receive 移动支付 msg: what = %d, arg2 = %d, obj = %s",
                what, msg2, StringUtils.summarize(obj));
        // what selects the channel: 2 forwards the integer in msg2, and 1 and 3 forward obj cast
        // to String, while other values are ignored. PayProductView posts 2 with the WeChat error
        // code and 3 with the activity-result message.
        switch (what) {
            case 2:
                RechargeJsBridge.notifyWeChatPayCompleted(owner.webView, msg2);
                break;
            case 1:
                RechargeJsBridge.notifyAlipayCompleted(owner.webView, (String) obj);
                break;
            case 3:
                RechargeJsBridge.notifyUnionPayCompleted(owner.webView, (String) obj);
                break;
            default:
                break;
        }
    }
}
