/*
 * Search page for adding a friend. The search button validates the typed id and starts a search.
 * Its callback stores the result in friendId and isFriend, then calls refreshView, which shows or
 * hides the result panel. The action button reads the same two fields to start a chat or open the
 * verification page. At construction the view registers as a Refreshable with the friend list
 * manager under the key "FriendAddView"; releaseViews removes it, and onRefresh keeps isFriend in
 * step with the friend list.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * 添加好友时的搜索窗口页
 */
public class FriendAddView extends SimpleFriendView implements Refreshable {

	private static final int layoutId = R.layout.view_friend_add;

	public static FriendAddView create(FriendChatListener listener) {
		return new FriendAddView(listener);
	}

	private FriendAddView(FriendChatListener listener) {
		super(layoutId);

		this.listener = listener;

		// Registration happens at construction, before any view exists; onRefresh only reaches
		// refreshView after a search has set friendId to zero or more.
		getFriendManager().addListener("FriendAddView", this);
	}

	FriendChatListener listener = null;

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		super.createView(inflater, parent);

		searchInput = (EditText) findView(R.id.et_content);
		clearButton = findView(R.id.layout_clear);
		searchButton = findView(R.id.ivSearch);

		infoLayout = findView(R.id.layoutInformation);
		avatarView = (ImageView)findView(R.id.ivHead);
		nameView = (TextView) findView(R.id.tvName);
		addButton = (TextView) findView(R.id.addTv);

		// 强置宽度
		setWidth(getDimenPixelSize(R.dimen.zm_sdk_window_friend_add_width));

		bindListeners();
		refreshView();

		return getRootView();
	}

	private View searchButton = null;
	private View infoLayout = null;
	private ImageView avatarView = null;
	private TextView nameView = null;
	private TextView addButton = null;

	/**
	 * Package-private because the search, clear and text-watcher listeners read or change them.
	 */
	EditText searchInput = null;
	View clearButton = null;

	private void bindListeners() {
		searchButton.setOnClickListener(new FriendSearchClickListener(this));
		addButton.setOnClickListener(new FriendAddClickListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));

		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	final void refreshView() {
		setTitleRes(R.string.zm_sdk_add_zm_friend);

		// Only a positive id counts as a search result; the initial -1 hides the info panel.
		boolean hasFriend = friendId > 0;
		infoLayout.setVisibility(hasFriend ? View.VISIBLE : View.GONE);
		if (hasFriend) {
			FriendContact friend = SdkCore.getInstance().getFriendModule().getContact(friendId);
			// 头像
			ImageLoader.loadRoundHead(friend, avatarView);
			// 用户名
			String name = StringUtils.nullToEmpty(friend.getUniqueId());
			nameView.setText(name);

			// 文字按钮
			addButton.setText(isFriend ? R.string.zm_sdk_start_chat : R.string.zm_sdk_add);
		}
	}

	/**
	 * -1 means there is no search result; FriendSearchCallback resets it to -1 when nothing is
	 * found.
	 */
	int friendId = -1;

	boolean isFriend = false;

	@Override
	public void onRefresh() {
		if (friendId < 0) return;

		// The view is redrawn only when the friend status flips, for example when an add request
		// is accepted while the page is open.
		boolean isFriend0 = getFriendManager().containsFriend(friendId);
		if (isFriend != isFriend0) {
			isFriend = isFriend0;
			refreshView();
		}
	}

	final FriendListManager getFriendManager() {
		return SdkCore.getInstance().getFriendModule().getFriendListManager();
	}

	@Override
	public void releaseViews() {
		// The key must match the one used in the constructor, or the listener stays registered
		// after the page is gone.
		getFriendManager().removeListener("FriendAddView");

		super.releaseViews();
	}
}
