/*
 * Orders ConversationItems for ValueOrder-based sorts by delegating to
 * ConversationItem.compareItems.
 */
package com.zallarix.zmgamesdk.core.session;

import com.zallarix.zmgamesdk.core.misc.collections.ValueOrder;
import com.zallarix.zmgamesdk.core.model.ConversationItem;

class RecentItemComparator implements ValueOrder<ConversationItem> {
    final ChatSessionManager manager;

    RecentItemComparator(ChatSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ConversationItem item1, ConversationItem item2) {
        return ConversationItem.compareItems(item1, item2);
    }
}
