/*
 * Refreshes a received invite row's sender name, round avatar and invite sentence whenever the
 * contact reports a change. InviteRecViewHolder installs it in place of RecMsgLoadCallback before
 * RecMsgViewHolder.bind registers the callback.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;

class InviteRecLoadCallback implements ContactCallback {
    final InviteRecViewHolder holder;

    InviteRecLoadCallback(InviteRecViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(String s, BaseContact contact) {
        holder.nameRecView.setText(contact.getDisplayName());
        ImageLoader.loadRoundHead(contact, holder.headRecView);
        holder.showInviteText(contact);
    }
}
