/*
 * Builds verification events: ofVerified uses sub-code 0 and copies its strickt flag into
 * verified, while ofUnverified uses sub-code 1 and leaves verified false.
 */
package com.zallarix.zmgamesdk.account.event;

public class VerifyEvent extends SubSimpleEvent {
    private boolean verified = false;

    private VerifyEvent(int subCode) {
        super(10002);
        this.setSubCode(subCode);
    }

    public static VerifyEvent ofVerified(int code, String message, boolean strickt) {
        VerifyEvent event = new VerifyEvent(0);
        event.setCode(code);
        event.setMessage(message);
        event.verified = strickt;
        return event;
    }

    public static VerifyEvent ofUnverified(int code, String message) {
        VerifyEvent event = new VerifyEvent(1);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    /**
     * Also false for ofVerified called with strickt false, so the sub-code, not this flag, tells
     * the two factories apart.
     */
    public boolean isVerified() {
        return this.verified;
    }
}
