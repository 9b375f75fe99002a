/*
 * Runnable that starts a channel payment on the stored activity, with a ChannelPayCallbackAdapter
 * for the result; channelPay posts it five seconds after setting up the channel SDK.
 */
package com.zallarix.zmgamesdk;

import android.app.Activity;

import com.zallarix.sdk.channel.core.ChannelSdk;

class ChannelPayTask implements Runnable {
    final ZMGameSDK sdk;
    final Activity activity;

    ChannelPayTask(ZMGameSDK param, Activity activity) {
        this.sdk = param;
        this.activity = activity;
    }

    @Override
    public void run() {

        ChannelSdk.pay(activity, "", new ChannelPayCallbackAdapter(this));
    }
}
