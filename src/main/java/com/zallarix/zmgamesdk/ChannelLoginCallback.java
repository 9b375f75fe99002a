/*
 * Receives the channel login result and turns it into UI-thread work plus a call to the wrapped
 * ILoginCallback. Success hands the AuthInfo to ChannelLoginSuccessTask. Failure may post a toast
 * task and then always reports the raw code to the callback.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.sdk.channel.compat.AuthInfo;
import com.zallarix.sdk.channel.compat.LoginListener;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.channel.ChannelMgr;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;

/**
 * 渠道登录接口回调
 */
class ChannelLoginCallback implements LoginListener {
    /**
     * The caller's callback gets onFail directly from this class, and the success task hands it on
     * to loginInternal.
     */
    final ILoginCallback callback;
    final com.zallarix.zmgamesdk.ZMGameSDK sdk;

    ChannelLoginCallback(com.zallarix.zmgamesdk.ZMGameSDK sdk, ILoginCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void onSuccess2(AuthInfo authInfo) {
        // The task reads sdk and callback back through this object when it runs.
        ThreadUtil.runOnUiThread(new ChannelLoginSuccessTask(this, authInfo));
    }

    @Override
    public void onFail2(int code, String s) {
        Logger.debug("channelLogin  fail");
        // 1006 表示渠道不支持登录
        if (code != 1006) {
            int netType = NetworkStateMonitor.getNetType(sdk.activity);
            // Net types -1 and -2 take the else branch with the network error toast. Any other
            // value shows the channel failure toast only when ChannelMgr.isChannlePhone() is true;
            // otherwise nothing is shown.
            if (netType != -1 && netType != -2) {
                if(ChannelMgr.isChannlePhone()){
                    String message = sdk.activity.getString(R.string.zm_sdk_channel_login_fail);
                    ShowLoginFailTask task = new ShowLoginFailTask(this, message);
                    ThreadUtil.runOnUiThread(task);
                }
            } else {
                // 网络不可用
                String message = sdk.activity.getString(R.string.zm_sdk_description_net_error);
                ShowNetErrorTask task = new ShowNetErrorTask(this, message);
                ThreadUtil.runOnUiThread(task);
            }
        }
        // Runs for every failure code, including 1006, whether or not a toast was posted.
        callback.onFail(code);
    }
}
