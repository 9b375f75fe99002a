/*
 * Confirm button on the delete-friend page. It checks the connection state, sends the delete
 * request for the page's friendId and closes the host.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.protocol.FileDeleteModifyTask;

class FriendDeleteConfirmListener implements View.OnClickListener {

	final FriendDeleteView owner;

	FriendDeleteConfirmListener(FriendDeleteView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Logger.logMessage("friDelView, click");

		// Any event-center state other than 3 shows the network error toast and leaves the page
		// open, without sending anything.
		if (SdkCore.getInstance().getEventCenter().getState() != 3) {
			ToastUtil.show(R.string.network_error);
			return;
		}

		// 发送删除好友请求
		FileDeleteModifyTask.sendFileRequest(SdkCore.getInstance(), owner.friendId);

		// The host closes right after sending, without waiting for a reply.
		owner.getHost().close();
	}
}
