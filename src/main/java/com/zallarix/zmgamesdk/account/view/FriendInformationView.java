/*
 * Information page for one friend, showing a round avatar, the name and the id, with buttons for
 * delete and chat. The buttons' listeners read friendId and listener from this view. At
 * construction it registers with the friend list manager under "friendInformation", and removes
 * itself in releaseViews. While registered, onRefresh closes the page as soon as the friend leaves
 * the list.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ImageLoader;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.session.FriendListManager;
import com.zallarix.zmgamesdk.core.session.Refreshable;

/**
 * 好友信息窗口页
 */
public class FriendInformationView extends SimpleFriendView implements Refreshable {

	private static final int layoutId = R.layout.view_friend_information;

	public static FriendInformationView create(int friendId, FriendInfoChatListener listener) {
		return new FriendInformationView(friendId, listener);
	}

	/**
	 * 交互的事件回调在此处设置回调函数
	 * @param listener 交互回调
	 */
	private FriendInformationView(int friendId, FriendInfoChatListener listener) {
		super(layoutId);

		this.friendId = friendId;
		this.listener = listener;

		// Registered before any view exists, so a refresh before createView would call
		// getHost().close().
		getFriendManager().addListener("friendInformation", this);
	}

	int friendId = 0;

	/**
	 * May be null; FriendInfoChatClickListener then neither chats nor closes.
	 */
	FriendInfoChatListener listener = null;

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		super.createView(inflater, parent);

		avatarView = (ImageView) findView(R.id.ivHead);
		nameView = (TextView) findView(R.id.tvName);
		idView = (TextView) findView(R.id.tvId);
		deleteButton = findView(R.id.deleteTv);
		chatButton = findView(R.id.chatTv);

		// 强置宽度
		setWidth(getDimenPixelSize(R.dimen.zm_sdk_window_friend_information_width));

		bindListeners();
		refreshView();

		return getRootView();
	}

	private ImageView avatarView = null;
	private TextView nameView = null;
	private TextView idView = null;
	private View deleteButton = null;
	private View chatButton = null;

	private void bindListeners() {
		deleteButton.setOnClickListener(new FriendInfoDeleteClickListener(this));
		chatButton.setOnClickListener(new FriendInfoChatClickListener(this));
	}

	private void refreshView() {
		setTitleRes(R.string.zm_sdk_personal_information);

		// The contact is used unchecked, so the page assumes that getContact returns a contact for
		// friendId.
		FriendContact friend = SdkCore.getInstance().getFriendModule().getContact(friendId);
		ImageLoader.loadRoundHead(friend, avatarView);

		String name = StringUtils.nullToEmpty(friend.getUniqueId());
		nameView.setText(name);

		// getTarget's result is cast to String and prefixed with "ID: ".
		String id = "ID: " + (String) friend.getTarget();
		idView.setText(id);
	}

	private FriendListManager getFriendManager() {
		return SdkCore.getInstance().getFriendModule().getFriendListManager();
	}

	@Override
	public void releaseViews() {
		// The key matches the constructor's, so this page's listener is the one removed.
		getFriendManager().removeListener("friendInformation");

		super.releaseViews();
	}

	@Override
	public void onRefresh() {
		// If the friend is removed, for example after confirming on the delete page, this page
		// closes on the next refresh.
		if (!getFriendManager().containsFriend(friendId)) {
			// 关闭好友信息页
			getHost().close();
		}
	}
}
