/*
 * Carries the message a chat row action applies to, for ChatItemListener callbacks.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;

public class ChatItemAction {
    private ChatMsg msg;
    public void setMsg(ChatMsg msg) {
        this.msg = msg;
    }
    public ChatMsg getMsg() {
        return msg;
    }
}
