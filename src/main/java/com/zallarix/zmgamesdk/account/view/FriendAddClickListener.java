/*
 * Handles the action button on the friend search page. For a friend who is already in the list, it
 * passes the id to the chat listener (when one is set) and always closes the host. Otherwise it
 * opens the verification page for that id in a new dialog page.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.activity.AccountDialogPage;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class FriendAddClickListener implements View.OnClickListener {

	final FriendAddView owner;

	FriendAddClickListener(FriendAddView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friAddView, add click: " + owner.isFriend);

		if (owner.isFriend) {
			// 跳转聊天
			if (owner.listener != null) {
				owner.listener.onChat(owner.friendId);
			}

			owner.getHost().close();
		} else {
			// 跳转输入验证
			ZMGameSDK.defaultSDK().switchTo(AccountDialogPage.create(FriendAddVerifyView.create(owner.friendId)));
		}
	}
}
