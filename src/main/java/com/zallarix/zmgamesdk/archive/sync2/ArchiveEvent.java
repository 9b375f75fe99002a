/*
 * Carries an integer event code and an optional payload to archive listeners; both setters return
 * this, so an event can be built in one chained expression.
 */
package com.zallarix.zmgamesdk.archive.sync2;

public class ArchiveEvent {
    private int code;

    public ArchiveEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public int getCode() {
        return code;
    }

    private Object data;

    public ArchiveEvent setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }
}
