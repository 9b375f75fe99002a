/*
 * Contact callback: when the sender's contact data changes, it stores the new display name on the
 * view holder and re-renders that holder's current message with it.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;

class MessageUpdateListener implements ContactCallback {

    final MessageViewHolder holder;
    final MessageAdapter adapter;

    MessageUpdateListener(MessageViewHolder holder, MessageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(String key, BaseContact contact) {
        // The cached name is also what the next bind call renders with.
        holder.senderName = contact.getDisplayName();
        holder.renderContent(contact.getDisplayName(), holder.message.getSpannable());
    }
}
