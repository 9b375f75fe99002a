/*
 * Page for sending a friend request with a verification message. createView finds the widgets,
 * fixes the width, binds the cancel and confirm buttons and fills the text. The confirm button
 * starts an AddFriendTask with this view as its AddFriendListener, so onSuccess and onFailure here
 * end the wait dialog that the button opened. On success the page shows a toast and closes; on
 * failure it shows the reason.
 */
package com.zallarix.zmgamesdk.account.view;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.friend.request.AddFriendListener;

/**
 * 添加好友时的申请验证窗口页
 */
public class FriendAddVerifyView extends SimpleFriendView implements AddFriendListener {

	private static final int layoutId = R.layout.view_friend_add_verify;

	public static FriendAddVerifyView create(int friendId) {
		return new FriendAddVerifyView(friendId);
	}

	/**
	 * Id of the person the request is for. It is set once by create and read by
	 * VerifyConfirmClickListener.
	 */
	int friendId = 0;

	private FriendAddVerifyView(int friendId) {
		super(layoutId);

		this.friendId = friendId;
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// The base class inflates the layout first; the findView calls below depend on that.
		// bindListeners and refreshView dereference the widgets, so they must come after the
		// lookups.
		super.createView(inflater, parent);

		hintView = (TextView) findView(R.id.tvNameHint);
		inputView = (EditText) findView(R.id.et);
		cancelView = findView(R.id.cancelTv);
		confirmView = findView(R.id.confirmTv);

		// 强置宽度
		setWidth((float) getDimenPixelSize(R.dimen.zm_sdk_window_friend_add_verify_width));

		bindListeners();
		refreshView();

		return getRootView();
	}

	private TextView hintView = null;
	/**
	 * Package-private so that VerifyConfirmClickListener can read the message text.
	 */
	EditText inputView = null;
	private View cancelView = null;
	private View confirmView = null;

	private void bindListeners() {
		cancelView.setOnClickListener(new VerifyCancelClickListener(this));
		confirmView.setOnClickListener(new VerifyConfirmClickListener(this));
	}

	private void refreshView() {
		setTitleRes(R.string.zm_sdk_add_friend_verify);

		// The contact is used without a null check, so a contact for friendId must be available
		// when the page is built.
		FriendContact friend = SdkCore.getInstance().getFriendModule().getContact(friendId);
		String name = StringUtils.nullToEmpty(friend.getUniqueId());
		// The hint is the title, then the name, then the target shown as "(target)" in cyan-blue;
		// clickableText gets a null handler, so that part is styled only.
		hintView.setText(StringUtils.concatChars(
				getString(R.string.zm_sdk_add_friend_verify_title),
				name,
				StringUtils.clickableText(("(" + friend.getTarget() + ")"), getColor(R.color.cyanblue), false, null)
		));

		String defaultHint = getString(R.string.zm_sdk_add_friend_default_hint);
		StrangerContact stranger = SdkCore.getInstance().getFriendModule().getSelfStranger();
		// With no self stranger record, the input holds only the default greeting; otherwise the
		// user's own unique id is appended, with an empty string used when that id is null.
		if (stranger != null) {
			defaultHint += StringUtils.nullToEmpty(stranger.getUniqueId());
		}
		inputView.setText(defaultHint);
	}

	@Override
	public void onSuccess() {
		Logger.logMessage("friAddVerifyView, onSuccess");

		cancelWaitDialog();

		ToastUtil.show(R.string.zm_sdk_request_has_been_sent_please_wait);

		// The page passes itself to requestClose, so the host knows which page is asking to close.
		getHost().requestClose(this);
	}

	@Override
	public void onFailure(int code, String reason) {
		Logger.logMessage("friAddVerifyView, onFail");

		cancelWaitDialog();

		// The server's reason goes straight to showToast, and the page stays open so the user can
		// try again.
		showToast(reason);
	}
}
