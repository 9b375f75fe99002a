/*
 * Listener contract for ConversationItem, called with the conversation id and the item.
 */
package com.zallarix.zmgamesdk.core.model;

/***会话变化时 回调*/
public interface ConversationCallback {
    void onChanged(String key, ConversationItem target);
}
