/*
 * Receives unread count changes from the chat presenter that FloatChatBar creates, and ignores
 * them.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import com.zallarix.zmgamesdk.core.chatMsg.UnreadCountListener;

class SendResultCallback implements UnreadCountListener {
    FloatChatBar owner;

    SendResultCallback(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public void onUnreadCountChanged(int count) {
    }
}
