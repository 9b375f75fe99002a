package com.zallarix.zmgamesdk.msg.pay;

import com.zallarix.zmgamesdk.d.pay.PayBaseMsgEvent;

/**
 * Result of a channel payment (pay sub code 4), forwarded to the page as zmg_c2wChannelpayCompleted.
 */
public class ChannelPayEvent extends PayBaseMsgEvent {
    private final String payResult;

    private ChannelPayEvent(String payResult) {
        super(4);
        this.payResult = payResult;
    }

    public static ChannelPayEvent create(String payResult) {
        return new ChannelPayEvent(payResult);
    }

    public String getPayResult() {
        return payResult;
    }
}
