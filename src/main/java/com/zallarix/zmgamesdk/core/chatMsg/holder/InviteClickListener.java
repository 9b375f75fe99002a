/*
 * Starts joining the room of a received invite when its join view is tapped. It uses the roomId
 * stored by InviteRecViewHolder.bind and the sender contact's target.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;

class InviteClickListener implements View.OnClickListener {
    final InviteRecViewHolder holder;

    InviteClickListener(InviteRecViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (SdkCore.getInstance().checkNetworkError()) {
            return;
        }
        // Stays 0 while the holder has never been bound, and 0 is also passed as the fallback when
        // the target text does not parse.
        int id = 0;
        if (holder.messageLoader != null) {
            id = ParseUtils.parseInt(holder.messageLoader.getTarget().toString(), 0);
        }
        DefaultCallback.onInviteLobby(holder.roomId, id);
    }
}
