/*
 * Updates a received message row's sender name and round avatar from the contact passed to
 * onChanged. RecMsgViewHolder registers it in bind under a key unique to each holder; the string
 * argument is ignored.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;

class RecMsgLoadCallback implements ContactCallback {
    final RecMsgViewHolder holder;

    RecMsgLoadCallback(RecMsgViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(String s, BaseContact contact) {
        holder.nameRecView.setText(contact.getDisplayName());
        ImageLoader.loadRoundHead(contact, holder.headRecView);
    }
}
