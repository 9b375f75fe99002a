package com.zallarix.zmgamesdk.account.view;

class InviteDismissRunnable implements Runnable {

	final FriendInviteHintView owner;

	InviteDismissRunnable(FriendInviteHintView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs after the slide-out. The host may already be gone, so it is checked before
		// requestClose.
		if (owner.getHost() != null) {
			owner.getHost().requestClose(owner);
		}
	}
}
