/*
 * Cancel button on the friend request verification page: it logs the click and closes the host
 * without sending a request.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class VerifyCancelClickListener implements View.OnClickListener {

	final FriendAddVerifyView owner;

	VerifyCancelClickListener(FriendAddVerifyView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friAddVerifyView, cancel click");

		owner.getHost().close();
	}
}
