package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;

/**
 * Last step: drops the result callback and tells the game it was logged out.
 */
class ChangeAcctLoggedOutCallback implements LogoutListener {
	final ChangeAcctLoggedOutController controller;

	ChangeAcctLoggedOutCallback(ChangeAcctLoggedOutController _controller) {
		this.controller = _controller;
	}

	@Override
	public void onLogoutFinished() {
		// 清除数据
		controller.callback = null;

		// 通知游戏, 已经退出了
		AccountDispatcher.onGameLogout((DoneListener) null);
	}
}
