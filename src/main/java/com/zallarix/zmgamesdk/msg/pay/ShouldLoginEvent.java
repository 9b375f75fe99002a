package com.zallarix.zmgamesdk.msg.pay;

import com.zallarix.zmgamesdk.d.pay.PayBaseMsgEvent;

/**
 * Outcome of the pre-purchase steps (pay sub code 2): true lets the page go on to the payment
 * methods, false abandons the purchase.
 */
public class ShouldLoginEvent extends PayBaseMsgEvent {
    private final boolean shouldLogin;

    private ShouldLoginEvent(boolean shouldLogin) {
        super(2);
        this.shouldLogin = shouldLogin;
    }

    public static ShouldLoginEvent create(boolean shouldLogin) {
        return new ShouldLoginEvent(shouldLogin);
    }

    public boolean shouldLogin() {
        return shouldLogin;
    }
}
