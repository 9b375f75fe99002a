/*
 * Confirmation page for deleting a friend, with a tip naming the friend, a delete button and a
 * cancel button. At construction it registers as a Refreshable with the friend list manager under
 * "friendDelete", and removes itself in releaseViews. onRefresh closes the page once the friend is
 * no longer in the list, whatever removed them.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.session.FriendListManager;
import com.zallarix.zmgamesdk.core.session.Refreshable;

/**
 * 删除好友的验证页
 */
public class FriendDeleteView extends SimpleFriendView implements Refreshable {

	private static final int layoutId = R.layout.view_friend_delete;

	public static FriendDeleteView create(int friendId) {
		return new FriendDeleteView(friendId);
	}

	int friendId = 0;

	private FriendDeleteView(int friendId) {
		super(layoutId);

		this.friendId = friendId;

		// The registration key must match the one in releaseViews.
		getFriendManager().addListener("friendDelete", this);
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		super.createView(inflater, parent);

		tipView = (TextView) findView(R.id.tvTip);
		deleteButton = findView(R.id.deleteTv);
		cancelButton = findView(R.id.cancle);

		// 强置宽度
		setWidth((float) getDimenPixelSize(R.dimen.zm_sdk_window_friend_information_width));

		bindListeners();
		refreshView();

		return getRootView();
	}

	private TextView tipView = null;
	private View deleteButton = null;
	private View cancelButton = null;

	private void bindListeners() {
		deleteButton.setOnClickListener(new FriendDeleteConfirmListener(this));
		cancelButton.setOnClickListener(new FriendDeleteCancelListener(this));
	}

	private void refreshView() {
		setTitleRes(R.string.zm_sdk_personal_information);

		// The contact is dereferenced without a null check, so it must exist for friendId.
		FriendContact friend = SdkCore.getInstance().getFriendModule().getContact(friendId);
		String name = StringUtils.nullToEmpty(friend.getUniqueId());
		// The confirm_delete string is used as a format pattern with the name as its argument; a
		// null unique id is shown as an empty string.
		tipView.setText(String.format(getString(R.string.confirm_delete), name));
	}

	private FriendListManager getFriendManager() {
		return SdkCore.getInstance().getFriendModule().getFriendListManager();
	}

	@Override
	public void releaseViews() {
		getFriendManager().removeListener("friendDelete");

		super.releaseViews();
	}

	@Override
	public void onRefresh() {
		// The check runs on every friend list refresh, so the page also closes when the friend is
		// removed by any other path.
		if (!getFriendManager().containsFriend(friendId)) {
			// 关闭删除好友窗口
			getHost().close();
		}
	}
}
