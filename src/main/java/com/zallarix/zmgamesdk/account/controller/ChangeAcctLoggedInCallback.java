/*
 * Runs after the old account has logged out during an account change while logged in. It saves the
 * new account as the default history entry, clears the controller's state, and tells the game it
 * has logged out.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

class ChangeAcctLoggedInCallback implements LogoutListener {
	final ChangeAcctLoggedInController controller;

	ChangeAcctLoggedInCallback(ChangeAcctLoggedInController _controller) {
		this.controller = _controller;
	}

	@Override
	public void onLogoutFinished() {
		// 写三个参数, 保存到本地

		HistoryLoginUserData user = new HistoryLoginUserData();
		// The token copied from rtv.userName goes into the userName slot and the userId copied
		// from rtv.password goes into the password slot, mirroring how ChangeAcctLoginTask read
		// them.
		user.setUserName(controller.token);
		user.setPassword(controller.userId);
		user.setZmName(controller.account);
		user.setMobileId(0);
		user.setZmId(0);
		user.updateLastTime();

		HistoryUtil.saveDefault(user);

		// 清除数据
		controller.callback = null;
		controller.account = null;
		// 通知游戏, 已经退出了
		AccountDispatcher.onGameLogout((DoneListener) null);
	}
}
