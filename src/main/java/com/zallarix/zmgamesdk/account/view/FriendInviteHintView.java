/*
 * Pop-up telling the user that a friend invited them to a lobby. Once the first layout gives the
 * view its height, it slides in from above and schedules itself (as a Runnable) to dismiss after 5
 * seconds. dismiss cancels that timer, slides the view out and, 500 ms later, asks the host to
 * close it through InviteDismissRunnable. Accept and reject both dismiss; accept also passes the
 * room and friend ids to the lobby callback. As an ILobbyEnterCallback, success dismisses at once,
 * and failure shows the message and restarts the 5-second timer.
 */
package com.zallarix.zmgamesdk.account.view;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyEnterCallback;

/**
 * 好友邀请进入大厅的弹出提示
 */
public class FriendInviteHintView extends SimpleFriendView implements ViewTreeObserver.OnGlobalLayoutListener, ILobbyEnterCallback, Runnable {

	private static final int layoutId = R.layout.view_friend_invite_hint;

	public static FriendInviteHintView create(int friendId, int roomId) {
		return new FriendInviteHintView(friendId, roomId);
	}

	/**
	 * 在此处显示好友邀请信息，传入两个信息分别为：邀请人的ID，被邀请的房间ID
	 */
	private FriendInviteHintView(int friendId, int roomId) {
		super(layoutId);

		this.friendId = friendId;
		this.roomId = roomId;
	}

	int friendId = 0;
	int roomId = 0;

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		super.createView(inflater, parent);

		hintView = (TextView) findView(R.id.tvHint);
		rejectButton = findView(R.id.rejectTv);
		acceptButton = findView(R.id.acceptTv);

		bindListeners();
		bindContent();

		// The animation needs the measured height, so slideIn waits for onGlobalLayout instead of
		// running here.
		if (getRootView().getViewTreeObserver().isAlive()) {
			getRootView().getViewTreeObserver().addOnGlobalLayoutListener(this);
		}

		return getRootView();
	}

	private TextView hintView = null;
	private View rejectButton = null;
	private View acceptButton = null;

	private void bindListeners() {
		rejectButton.setOnClickListener(new InviteRejectClickListener(this));
		acceptButton.setOnClickListener(new InviteAcceptClickListener(this));
	}

	private void bindContent() {
		setWidth(getDimenPixelSize(R.dimen.zm_sdk_window_friend_invite_hint_width));

		setTitleRes(R.string.zm_sdk_friend_invite);

		// The contact is read without a null check; a null unique id shows as an empty name.
		String name = StringUtils.nullToEmpty(SdkCore.getInstance().getFriendModule().getContact(friendId).getUniqueId());
		hintView.setText(
				StringUtils.concatChars(
						StringUtils.clickableText(name, getColor(R.color.sdk_friend_invite_name_color), false, null),
						getString(R.string.zm_sdk_someone_invite_you_to_enter_a_lobby_to_play_game)
				)
		);
	}

	private void slideIn() {
		// The view starts one full height above its resting place: with a height of 200 px it
		// moves from -200 to 0 over 500 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(getRootView(), "translationY", -1 * getViewHeight(), 0f);
		anim.setDuration(500L);
		anim.start();
	}

	private void slideOut() {
		ObjectAnimator anim = ObjectAnimator.ofFloat(getRootView(), "translationY", 0f, -1 * getViewHeight());
		anim.setDuration(500L);
		anim.start();
	}

	@Override
	public void releaseViews() {
		// Cancels the pending auto-dismiss, so run cannot fire on a page whose views are released.
		cancelDismiss();

		super.releaseViews();
	}

	private void cancelDismiss() {
		ThreadUtil.cancel(this);
	}

	private void scheduleDismiss() {
		// Posts this object itself, so after 5000 ms run calls dismiss; cancelDismiss removes the
		// same Runnable.
		ThreadUtil.postDelayed(5000L, this);
	}

	final void dismiss() {
		// The timer is cancelled first, so a manual dismiss is not repeated 5 seconds later.
		cancelDismiss();

		slideOut();

		// The 500 ms delay equals the slide-out duration, so the close request comes after the
		// view has left the screen.
		ThreadUtil.postDelayed(500L, new InviteDismissRunnable(this));
	}

	@Override
	public void run() {
		dismiss();
	}

	@Override
	public void onSuccess(int roomId) {
		dismiss();
	}

	@Override
	public void onFail(int roomId, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showText(msg);
		}

		// After a failed lobby entry the pop-up stays for another 5 seconds before it leaves by
		// itself.
		scheduleDismiss();
	}

	@Override
	public void onGlobalLayout() {
		// Removing the listener makes the slide-in and timer start only on the first layout pass,
		// not on every relayout.
		if (getRootView() != null && getRootView().getViewTreeObserver().isAlive()) {
			getRootView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}

		slideIn();

		scheduleDismiss();
	}
}
