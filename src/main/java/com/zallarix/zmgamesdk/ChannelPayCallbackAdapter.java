/*
 * Receives the result of the channel payment that ChannelPayTask starts; onSuccess casts the
 * result to String and hands it to onPayResult.
 */
package com.zallarix.zmgamesdk;

import com.zallarix.sdk.channel.core.IPayCallback;

class ChannelPayCallbackAdapter implements IPayCallback {
    final ChannelPayTask parent;

    ChannelPayCallbackAdapter(ChannelPayTask channelPayTask) {
        this.parent = channelPayTask;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a String makes this cast throw ClassCastException.
        onPayResult((String) result);
    }

    public void onPayResult(String result) {
    }

    @Override
    public void onFail(int code, String msg) {
    }
}
