package com.zallarix.zmgamesdk.core.chatMsg;

/**
 * Receives the total from the unread manager, not this chat's count alone.
 */
public interface UnreadCountListener {
    void onUnreadCountChanged(int totalUnread);
}
