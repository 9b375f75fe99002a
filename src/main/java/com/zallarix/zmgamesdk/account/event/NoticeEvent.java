/*
 * Builds notice events in two forms: ofSimple (sub-code 0) sets only code and message, while
 * ofDetailed (sub-code 1) also fills a title, body and delay through setDetails.
 */
package com.zallarix.zmgamesdk.account.event;

public class NoticeEvent extends SubSimpleEvent {
    private String title = null;
    private String body = null;
    /**
     * Stays -1 on simple notices, so -1 from getDelay means no delay was supplied; title and body
     * also stay null there.
     */
    private int delay = -1;

    private NoticeEvent(int subCode) {
        super(10002);
        this.setSubCode(subCode);
    }

    public static NoticeEvent ofSimple(int code, String message) {
        NoticeEvent event = new NoticeEvent(0);
        event.setCode(code);
        event.setMessage(message);
        return event;
    }

    public static NoticeEvent ofDetailed(int code, String message, String title, String body, int delay) {
        NoticeEvent event = new NoticeEvent(1);
        event.setCode(code);
        event.setMessage(message);
        event.setDetails(title, body, delay);
        return event;
    }

    private void setDetails(String title, String body, int delay) {
        this.title = title;
        this.body = body;
        this.delay = delay;
    }

    public String getTitle() {
        return this.title;
    }

    public String getBody() {
        return this.body;
    }

    public int getDelay() {
        return this.delay;
    }
}
