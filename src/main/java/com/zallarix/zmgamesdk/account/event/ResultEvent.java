/*
 * Builds result events whose sub-code names the kind of outcome, from 1 for ofNamed up to 8 for
 * ofSuccess. Each factory fixes the sub-code in the private constructor and then fills code and
 * message. Only ofNamed fills message2, and only ofForced sets the forced flag.
 */
package com.zallarix.zmgamesdk.account.event;

public class ResultEvent extends SubSimpleEvent {
    private String message2 = null;
    private boolean forced = false;

    private ResultEvent(int subCode) {
        super(10005);
        this.setSubCode(subCode);
    }

    /**
     * The name goes into the message field and the message text into message2, so getMessage
     * returns the name here and getMessage2 returns the text.
     */
    public static ResultEvent ofNamed(int code, String name, String message) {
        ResultEvent event = new ResultEvent(1);
        event.message2 = message;
        event.setCode(code);
        event.setMessage(name);
        return event;
    }

    public static ResultEvent ofMessage(int code, String message) {
        ResultEvent event = new ResultEvent(2);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ResultEvent ofWarning(int code, String message) {
        ResultEvent event = new ResultEvent(3);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ResultEvent ofError(int code, String message) {
        ResultEvent event = new ResultEvent(4);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ResultEvent ofTimeout(int code, String message) {
        ResultEvent event = new ResultEvent(5);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ResultEvent ofCancel(int code, String message) {
        ResultEvent event = new ResultEvent(6);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static ResultEvent ofForced(int code, String message, boolean forced) {
        ResultEvent event = new ResultEvent(7);
        event.setCode(code);
        event.setMessage(message);
        event.forced = forced;
        return event;
    }

    /**
     * Sets nothing but the sub-code, so getCode returns 0 and both getMessage and getMessage2
     * return null.
     */
    public static ResultEvent ofSuccess() {
        ResultEvent event = new ResultEvent(8);
        return event;
    }

    public String getMessage2() {
        return this.message2;
    }

    /**
     * True only for events from ofForced called with forced true; every other factory leaves it
     * false.
     */
    public boolean isForced() {
        return this.forced;
    }
}
