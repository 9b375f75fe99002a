/*
 * On a contact change, reloads the sent invite row's round avatar and rebuilds its invite sentence
 * with that contact's name through InviteSendViewHolder.showInviteText.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ContactCallback;

class SendInviteLoadCallback implements ContactCallback {
    final InviteSendViewHolder holder;

    SendInviteLoadCallback(InviteSendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(String s, BaseContact contact) {
        ImageLoader.loadRoundHead(contact, holder.headSendView);
        holder.showInviteText(contact);
    }
}
