package com.zallarix.zmgamesdk.core.chatMsg.misc;

import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;

/**
 * Event raised by ChatMsgManager. Types: -1 registered, 0 refresh, 1 new message, 2 enter chat,
 * 3 message refresh, 4 message re-keyed (the hash key then holds the old fingerprint).
 */
public class ChatEvent {

    private int type;
    private String chatKey;
    private ChatMsg msg;
    private String currentKey;
    private String hashKey;

    public ChatEvent setType(int type) {
        this.type = type;
        return this;
    }

    public ChatEvent setChatKey(String chatKey) {
        this.chatKey = chatKey;
        return this;
    }

    public ChatEvent setMsg(ChatMsg msg) {
        this.msg = msg;
        return this;
    }

    public ChatEvent setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
        return this;
    }

    public ChatEvent setHashKey(String hashKey) {
        this.hashKey = hashKey;
        return this;
    }

    public int getType() {
        return type;
    }

    public ChatMsg getMessage() {
        return msg;
    }

    /**
     * The chat key of an enter-chat event.
     */
    public String getTargetId() {
        return chatKey;
    }

    /**
     * The chat open when a new message arrived, or null.
     */
    public String getCurrentKey() {
        return currentKey;
    }

    /**
     * The key a re-keyed message had before.
     */
    public String getOldKey() {
        return hashKey;
    }
}
