/*
 * Cancel button on the delete-friend page: it closes the host without sending anything.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

class FriendDeleteCancelListener implements View.OnClickListener {

	final FriendDeleteView owner;

	FriendDeleteCancelListener(FriendDeleteView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getHost().close();
	}
}
