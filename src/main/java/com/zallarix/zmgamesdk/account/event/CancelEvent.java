/*
 * Event whose only payload is the sub-code handed to create; code stays 0 and message stays null.
 */
package com.zallarix.zmgamesdk.account.event;

public class CancelEvent extends SubSimpleEvent {
    private CancelEvent(int subCode) {
        super(10008);
        this.setSubCode(subCode);
    }

    public static CancelEvent create(int subCode) {
        return new CancelEvent(subCode);
    }
}
