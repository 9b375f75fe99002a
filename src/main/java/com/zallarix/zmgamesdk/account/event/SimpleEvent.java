/*
 * Base event holding an integer code and a message next to the type passed up to BaseEvent. The
 * setters are protected, so only subclasses and this package fill them.
 */
package com.zallarix.zmgamesdk.account.event;

import com.zallarix.zmgamesdk.core.event.BaseEvent;

public class SimpleEvent extends BaseEvent {
    private int code = 0;
    private String message = null;

    protected SimpleEvent(int what) {
        super(what);
    }

    protected void setCode(int code) {
        this.code = code;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // With getType giving 5, code 3 and message x, this yields SimpleEvent[5]{3: x}; a null
        // message prints as the word null.
        return "SimpleEvent[" + this.getType() + "]{" + this.code + ": " + this.message + "}";
    }
}
