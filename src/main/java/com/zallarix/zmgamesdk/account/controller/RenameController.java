/*
 * Changes the user's nickname and waits for a matching reply or a 5-second timeout. rename tags
 * the request with seq, starts the timer, and fails at once with 1000002 unless the event center
 * state is 3. Otherwise it sends through NickNameTask or FriendRequestProtocol, depending on
 * whether the self contact is blocked. A type-10018 event whose getRemaining equals seq ends the
 * request: code 0 updates the local contact and reports success. Any other code, or the timeout
 * with 1000014, reports failure.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.event.CountdownEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.friend.request.DelayedTask;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.protocol.FriendRequestProtocol;
import com.zallarix.zmgamesdk.core.protocol.NickNameTask;
import com.renletra.misc.SupportLog;

/**
 * 修改昵称的控制器
 */
public class RenameController extends DelayedTask {
	/**
	 * Request tag compared with the reply event's getRemaining; it is overwritten on each rename
	 * call.
	 */
	private int seq = 0;
	private String newName = null;
	/**
	 * Cleared after the first result, so a later reply or timeout reports nothing.
	 */
	private RenameCallback callback = null;

	/**
	 * 修改昵称
	 */
	public void rename(String name, RenameCallback cb) {
		this.newName = name;
		this.callback = cb;
		this.seq = TimeUtils.tickElapsedSeconds();
		// The timer starts before the state check; the immediate failure path stops it through
		// onRenameFail.
		this.schedule(5000);
		SupportLog.print("renameCtrl, seq: " + seq + ", state: " + SdkCore.getInstance().getEventCenter().getState());

		if (SdkCore.getInstance().getEventCenter().getState() != 3) {
			// 当前状态不允许发起请求
			this.onRenameFail(1000002, null);
		} else {
			/// 获得用户自己的Contact
			StrangerContact contact = SdkCore.getInstance().getContactManager().getSelfStranger();

			// Both paths send the same seq and name; only the protocol differs.
			if (contact.isBlocked()) {
				NickNameTask.changeNick(this.seq, name);
			} else {
				FriendRequestProtocol.sendFriendRequest(seq, name);
			}
		}
	}

	/**
	 * 处理改名请求的返回
	 */
	@Override
	protected void onEvent(BaseEvent event) {
		if (event.getType() == 10018) {
			CountdownEvent st = (CountdownEvent)event;
			// Replies carrying another seq are ignored and leave the timer running.
			if (st.getRemaining() == seq) {
				if (st.getCode() == 0) {
					this.cancelPending();
				} else {
					this.onRenameFail(st.getCode(), st.getMessage());
				}
			}
		}
	}

	/// 请求成功
	private void cancelPending() {
		SupportLog.print("renameCtrl, responseAsSuccess");

		// Stops the timeout before reporting, so onTimeout cannot fail a request that already
		// succeeded.
		this.cancelTimer();
		/// 更新本地的自身资料
		StrangerContact contact = SdkCore.getInstance().getContactManager().getSelfStranger();
		contact.setDetails(false, false, "");
		// The local self contact takes the requested name only after the server reports code 0.
		contact.setUniqueId(newName);
		contact.notifyAsync();

		if (callback != null) {
			callback.onSuccess();
			callback = null;
		}
	}

	/// 请求失败
	private void onRenameFail(int code, String message) {
		SupportLog.print("renameCtrl, responseAsFail, code: " + code + ", desc: " + message);

		this.cancelTimer();

		// The code and any server text are turned into display text before reaching the callback.
		message = ErrorMessages.getErrorMessage(code, message);

		if (callback != null) {
			callback.onFail(code, message);
			callback = null;
		}
	}

	/**
	 * 倒计时结束
	 */
	@Override
	protected void onTimeout() {
		// 修改昵称超时
		this.onRenameFail(1000014, SdkCore.getInstance().getContext().getResources().getString(R.string.modify_nickname_timeout));
	}
}
