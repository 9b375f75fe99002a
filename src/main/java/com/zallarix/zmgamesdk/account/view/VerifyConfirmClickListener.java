/*
 * Confirm button on the verification page. It shows a wait dialog and starts an AddFriendTask for
 * the page's friend id with the typed message.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.friend.request.AddFriendTask;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class VerifyConfirmClickListener implements View.OnClickListener {

	final FriendAddVerifyView owner;

	VerifyConfirmClickListener(FriendAddVerifyView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friAddVerifyView, confirm click");

		owner.displayWaitDialog(0);

		// The page itself is the task's listener, so its onSuccess or onFailure closes the wait
		// dialog opened just before.
		new AddFriendTask().start(owner.friendId, owner.inputView.getText().toString(), owner);
	}
}
