/*
 * Search button on the friend add page. It checks the typed key and the connection, and refuses a
 * search for the user's own id. Only then does it show a wait dialog and start a SearchFriendTask,
 * with FriendSearchCallback to handle the result.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.friend.request.SearchFriendTask;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class FriendSearchClickListener implements View.OnClickListener {

	final FriendAddView owner;

	FriendSearchClickListener(FriendAddView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friAddView, search click");

		String key = owner.searchInput.getText().toString();
		// The key must be exactly eight digits: "12345678" passes, while "1234567" or "12a45678"
		// shows the id-only toast.
		if (!key.matches("[0-9]{8}")) {
			ToastUtil.show(R.string.zm_sdk_only_accept_zm_id_for_searching);
			return;
		}
		// Any event-center state other than 3 stops the search with a network error toast.
		if (SdkCore.getInstance().getEventCenter().getState() != 3) {
			ToastUtil.show(R.string.network_error);
			return;
		}
		// The user's own zmId is compared as its decimal string, so searching for oneself is
		// refused before any request is sent.
		if (key.equals(String.valueOf(SdkCore.getInstance().getUserInfo().zmId))) {
			ToastUtil.show(R.string.zm_sdk_cannot_search_self);
			return;
		}

		// 发送搜索请求
		owner.displayWaitDialog(0);

		new SearchFriendTask().start(key, new FriendSearchCallback(this));
	}
}
