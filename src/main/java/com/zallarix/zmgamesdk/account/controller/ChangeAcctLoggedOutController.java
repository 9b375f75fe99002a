/*
 * Changes the account while not logged in. optLogin registers on the bus and logs out without the
 * delayed progress dialog. ChangeAcctLogoutCallback then starts a token login with the new
 * account. The first login notify (ActionEvent subcode 0) unregisters and reports the result. On
 * code 0 it logs out again through ChangeAcctLoggedOutCallback; on failure it just drops the
 * callback.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换账号, 逻辑控制器(在未登录情况下)
 */
public class ChangeAcctLoggedOutController {
	LogoutResultCallback callback = null;
	private long startTime = 0;

	public void optLogin(String acct, final String pwd, LogoutResultCallback cb) {
		Logger.debug("ChangeAcctLoggedOutController2, optLogin.");

		this.startTime = TimeUtil.now();
		EventBus.getDefault().register(this);
		this.callback = cb;

		LogoutController lo = new LogoutController();
		// false skips scheduling the 500 ms progress message in LogoutController.logout.
		lo.setCancellable(false);
		lo.logout(new ChangeAcctLogoutCallback(this, acct, pwd));
	}

	// 消息总线
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveMessage(ActionEvent event) {
		switch (event.getSubCode()) {
			case 0: {
				Logger.info("ChangeAcctLoggedOutController, receiveMsg, code: " + event.getCode() +
						", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
				// Only the first login notify after optLogin is handled.
				EventBus.getDefault().unregister(this);
				int code = event.getCode();
				if (callback != null) {
					callback.onResult(code, event.getMessage());
				}

				// 登录成功, 则执行登出
				if (code == 0) {
					if (callback != null) {
						callback.onSuccess();
					}
					LogoutController lo = new LogoutController();
					lo.logout(new ChangeAcctLoggedOutCallback(this));
				} else {
					this.callback = null;
				}
				break;
			}
		}
	}
}
