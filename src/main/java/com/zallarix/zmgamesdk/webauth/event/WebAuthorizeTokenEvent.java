package com.zallarix.zmgamesdk.webauth.event;

import com.zallarix.zmgamesdk.d.event.NoticeMsgEvent;

/**
 * Reply of the web login token request (0x852), notice sub code 1: the token for the web page,
 * with the account's uid and mobileId and the seq of the request it answers.
 */
public class WebAuthorizeTokenEvent extends NoticeMsgEvent {
    private final int uid;
    private final int mobileId;
    private final int seq;
    private final String token;

    private WebAuthorizeTokenEvent(int uid, int mobileId, int seq, String token) {
        super(1);
        this.uid = uid;
        this.mobileId = mobileId;
        this.seq = seq;
        this.token = token;
    }

    public static WebAuthorizeTokenEvent create(int uid, int mobileId, int seq, String token) {
        return new WebAuthorizeTokenEvent(uid, mobileId, seq, token);
    }

    public int getUid() {
        return uid;
    }

    public int getMobileId() {
        return mobileId;
    }

    public int getSeq() {
        return seq;
    }

    public String getToken() {
        return token;
    }
}
