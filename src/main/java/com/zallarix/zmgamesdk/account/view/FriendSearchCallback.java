/*
 * Receives the result of a friend search and writes it into the FriendAddView that owns the search
 * button. It closes the wait dialog, stores the found id and friend status, or resets them when no
 * one matched, and redraws the page.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.friend.request.SearchListener;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.model.FriendContact;

class FriendSearchCallback implements SearchListener {

	final FriendSearchClickListener owner;

	FriendSearchCallback(FriendSearchClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(FriendContact friend) {
		owner.owner.cancelWaitDialog();

		// No match resets the id to -1, which hides the result panel.
		if (friend == null) {
			owner.owner.friendId = -1;
			owner.owner.isFriend = false;

			ToastUtil.show(R.string.zm_sdk_not_user_meet_the_condition);
		} else {
			// 缓存查询到的好友
			owner.owner.friendId = friend.getIntKey();
			// The friend status is computed from the current friend list, so the button label
			// shows chat for someone already added.
			owner.owner.isFriend = owner.owner.getFriendManager().containsFriend(owner.owner.friendId);
		}

		// Called on both paths, so the panel reflects either the new result or its removal.
		owner.owner.refreshView();
	}
}
