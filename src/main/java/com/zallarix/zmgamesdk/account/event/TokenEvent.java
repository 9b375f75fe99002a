/*
 * Event carrying a code, a message, a token string and an expiry in seconds, all set once by
 * create. expireSeconds is stored as given, with no check, and defaults to 0.
 */
package com.zallarix.zmgamesdk.account.event;

public class TokenEvent extends SimpleEvent {
    private String token = null;
    private int expireSeconds = 0;

    private TokenEvent() {
        super(10012);
    }

    public static TokenEvent create(int code, String message, String token, int expireSeconds) {
        TokenEvent event = new TokenEvent();
        event.setCode(code);
        event.setMessage(message);
        event.token = token;
        event.expireSeconds = expireSeconds;
        return event;
    }

    public String getToken() {
        return this.token;
    }

    public int getExpireSeconds() {
        return this.expireSeconds;
    }
}
