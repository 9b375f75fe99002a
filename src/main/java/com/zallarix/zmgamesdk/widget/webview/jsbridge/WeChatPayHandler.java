/*
 * Handler for zmg_w2cWeChatPay. It parses the data as JSON and, when "appId" is non-empty, stores
 * it as the pay module's account tag. It then calls WechatRegistrar.pay with the activity, that id
 * and six more string fields in this order: partnerId, prepayId, packageValue, nonceStr,
 * timeStamp, sign. The callback is never answered.
 */
package com.zallarix.zmgamesdk.widget.webview.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.intent.WechatRegistrar;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsCallback;
import com.zallarix.zmgamesdk.widget.webview.bridge.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class WeChatPayHandler implements JsHandler {
    final Activity activity;

    WeChatPayHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String data, JsCallback callback) {
        if (activity != null) {
            try {
                // getString throws JSONException for a missing field. A request without "sign",
                // for example, fails after the account tag has been stored but before pay is
                // called.
                JSONObject jsonObject = new JSONObject(data);
                String wxAppId = jsonObject.getString("appId");
                if (TextUtils.isEmpty(wxAppId)) {
                    Logger.debug("RechargeJsInterface wxappid empty");
                } else {
                    SdkCore.getInstance().getPay().setAccountTag(wxAppId);
                    WechatRegistrar.pay(activity, wxAppId,
                            jsonObject.getString("partnerId"),
                            jsonObject.getString("prepayId"),
                            jsonObject.getString("packageValue"),
                            jsonObject.getString("nonceStr"),
                            jsonObject.getString("timeStamp"),
                            jsonObject.getString("sign"));
                }

            } catch (JSONException e) {
                Logger.exception(e, "微信支付"
                        + ", "
                        + "jsonError: " + e);
            } catch (Exception e) {
                // Any other exception, such as one thrown by the pay call, is logged rather than
                // rethrown.
                Logger.exception(e, "error: " + e);
            }

        } else {
            Logger.error("RechargeJsInterface.handler: BaseActivity is null!");
        }
    }
}
