/*
 * Event that carries a code and a message, plus an email and a value held in code2. All four are
 * set once through create and only read afterwards, and a null passed to create stays null.
 */
package com.zallarix.zmgamesdk.account.event;

public class BindEvent extends SimpleEvent {
    private String email = null;
    private String code2 = null;

    private BindEvent() {
        super(10013);
    }

    public static BindEvent create(int code, String message, String email, String code2) {
        BindEvent event = new BindEvent();
        event.setCode(code);
        event.setMessage(message);
        event.email = email;
        event.code2 = code2;
        return event;
    }

    public String getEmail() {
        return this.email;
    }

    public String getCode2() {
        return this.code2;
    }
}
