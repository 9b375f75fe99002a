/*
 * Chat button on the friend information page. When a chat listener is set, it passes the friend id
 * on and then closes the host; when none is set, the click only logs.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class FriendInfoChatClickListener implements View.OnClickListener {

	final FriendInformationView owner;

	FriendInfoChatClickListener(FriendInformationView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friInfoView, click");

		if (owner.listener != null) {
			owner.listener.onChat(owner.friendId);

			owner.getHost().close();
		}
	}
}
