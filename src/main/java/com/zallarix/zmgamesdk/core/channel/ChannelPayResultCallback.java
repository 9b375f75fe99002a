package com.zallarix.zmgamesdk.core.channel;

import com.zallarix.sdk.channel.core.IPayCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.msg.pay.ChannelPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of a channel pay started from the pay page. Success is posted as a ChannelPayEvent,
 * which the pay page hands back to the web page; a failure is only logged.
 */
class ChannelPayResultCallback implements IPayCallback {

    final int seq;

    ChannelPayResultCallback(int seq) {
        this.seq = seq;
    }

    @Override
    public void onSuccess(Object data) {
        Logger.debug("channel pay success, seq: " + seq);
        EventBus.getDefault().post(ChannelPayEvent.create((String) data));
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        Logger.warn("channel pay fail, seq: " + seq + ", code: " + errorCode + ", msg: " + errorMessage);
    }
}
