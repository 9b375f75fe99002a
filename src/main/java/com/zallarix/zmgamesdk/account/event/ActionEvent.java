/*
 * Builds outcome events for one action: ofSuccess tags the event with sub-code 0 and ofFailure
 * with sub-code 1, and both carry the caller's code and message.
 */
package com.zallarix.zmgamesdk.account.event;

public class ActionEvent extends SubSimpleEvent {
    private ActionEvent(int subCode) {
        super(10001);
        this.setSubCode(subCode);
    }

    public static ActionEvent ofSuccess(int code, String message) {
        ActionEvent event = new ActionEvent(0);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ActionEvent ofFailure(int code, String message) {
        ActionEvent event = new ActionEvent(1);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }
}
