/*
 * Runs on the main thread, shows the progress display on the login activity, then asks
 * AcctCenterApi to verify the channel login against the gate. For huawei, loginData is parsed as
 * JSON for id, level, sign and ts, and loginByLevel is called. Every other channel passes the raw
 * data, token and code to loginByCode. Either path reports to a LoginVerifyCallback, which
 * dismisses the display and notifies the listener.
 */
package com.zallarix.sdk.channel.compat;

import com.zallarix.sdk.channel.compat.acctcenter.AcctCenterApi;
import com.zallarix.sdk.channel.core.ChannelId;
import com.zallarix.sdk.channel.core.ChannelSdk;
import com.zallarix.sdk.channel.core.misc.log.LogTool;

import org.json.JSONObject;

class LoginVerifyTask implements Runnable {

    final LoginCallbackWrapper loginCallback;
    final String loginData;
    /**
     * Holds the short name from getChannelName, not the enum value.
     */
    final String channelId;
    final String token;
    final String code;

    LoginVerifyTask(LoginCallbackWrapper loginCallback, String loginData, String channelId, String token, String code) {
        this.loginCallback = loginCallback;
        this.loginData = loginData;
        this.channelId = channelId;
        this.token = token;
        this.code = code;
    }

    @Override
    public void run() {
        // Shown before the request, so LoginVerifyCallback can dismiss it on either outcome.
        ChannelSdkCompat.displayDevice.show(loginCallback.activity, "认证中");
        LoginVerifyCallback callback = new LoginVerifyCallback(this);
        LogTool.i("channelId: " + ChannelSdk.getChannelId());
        if (ChannelSdk.getChannelId() == ChannelId.huawei) {
            try {
                JSONObject dataObj = new JSONObject(loginData);
                String uid = dataObj.optString("id", null);
                // optInt yields 0 when "level" is absent; the string fields yield null.
                int level = dataObj.optInt("level");
                String sig = dataObj.optString("sign", null);
                String ts = dataObj.optString("ts", null);

                AcctCenterApi.loginByLevel(ChannelSdkCompat.gate, channelId, uid, level, sig, ts, callback);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AcctCenterApi.loginByCode(ChannelSdkCompat.gate, channelId, loginData, token, code, callback);
        }
    }
}
