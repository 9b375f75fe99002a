/*
 * Updates a recent-conversation row when its ConversationItem changes: the unread badge takes the
 * item's unread count, and the last-content text takes the item's name.
 */
package com.zallarix.zmgamesdk.core.friend.adapter;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.ConversationCallback;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.session.AddFriendManager;

class RecentlyInfoListener implements ConversationCallback {
    final RecentlyListAdapter adapter;
    final RecentlyListHolder holder;

    RecentlyInfoListener(RecentlyListHolder holder, RecentlyListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(String key, ConversationItem item) {
        // The lobby conversation is the friend-request entry; AddFriendManager keeps its count.
        if (AddFriendManager.LOBBY_KEY.equals(item.getId())) {
            // The lobby entry gets its count here too, and RecentlyStateListener also sets that
            // badge from the chat session manager.
            int count = item.getUnreadCount();
            holder.badge.setUnreadCount(count);
        } else {
            holder.badge.setUnreadCount(item.getUnreadCount());
        }
        holder.lastContentText.setText(item.getName());
    }

}
