/*
 * Reject button on the lobby invite pop-up: it only starts the slide-out and close, with no lobby
 * call.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class InviteRejectClickListener implements View.OnClickListener {

	final FriendInviteHintView owner;

	InviteRejectClickListener(FriendInviteHintView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
