/*
 * Delete button on the friend information page. It opens the delete confirmation page for the same
 * friend id in a new dialog page, and leaves the information page in place.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;

class FriendInfoDeleteClickListener implements View.OnClickListener {

	final FriendInformationView owner;

	FriendInfoDeleteClickListener(FriendInformationView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(FriendDeleteView.create(owner.friendId)));
	}
}
