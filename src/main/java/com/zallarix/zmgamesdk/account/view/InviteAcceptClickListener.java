/*
 * Accept button on the lobby invite pop-up. It logs the ids, starts the pop-up's slide-out and
 * close, and passes the room and inviter ids to the lobby invite callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;

class InviteAcceptClickListener implements View.OnClickListener {

	final FriendInviteHintView owner;

	InviteAcceptClickListener(FriendInviteHintView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friInviteView, click, roomId: " + owner.roomId + ", fri: " + owner.friendId);
		// The dismiss happens before the lobby call, and dismiss also cancels the auto-dismiss
		// timer.
		owner.dismiss();
		DefaultCallback.onInviteLobby(owner.roomId, owner.friendId);
	}
}
