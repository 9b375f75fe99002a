/*
 * Event carrying a code, a message and a remaining count, all filled by create. remaining is
 * stored exactly as given, with no range check, and is 0 until create sets it.
 */
package com.zallarix.zmgamesdk.account.event;

public class CountdownEvent extends SimpleEvent {
    private int remaining = 0;

    private CountdownEvent() {
        super(10018);
    }

    public static CountdownEvent create(int remaining, int code, String message) {
        CountdownEvent event = new CountdownEvent();
        event.setCode(code);
        event.setMessage(message);
        event.remaining = remaining;
        return event;
    }

    public int getRemaining() {
        return this.remaining;
    }
}
