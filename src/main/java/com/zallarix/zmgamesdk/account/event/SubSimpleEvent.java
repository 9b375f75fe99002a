/*
 * Adds a sub-code that tells apart variants sharing one event type; unlike code and message, it
 * can be changed through a public setter.
 */
package com.zallarix.zmgamesdk.account.event;

public class SubSimpleEvent extends SimpleEvent {
    private int subCode = 0;

    protected SubSimpleEvent(int what) {
        super(what);
    }

    protected SubSimpleEvent(int what, int subCode) {
        super(what);
        this.setSubCode(subCode);
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public int getSubCode() {
        return this.subCode;
    }

    @Override
    public String toString() {
        // Example: getType 10005, sub-code 4, code 7 and message e give SubSimpleEvent[10005-4]{7:
        // e}.
        return "SubSimpleEvent[" + this.getType() + "-" + this.getSubCode() + "]{" + this.getCode() + ": " + this.getMessage() + "}";
    }
}
