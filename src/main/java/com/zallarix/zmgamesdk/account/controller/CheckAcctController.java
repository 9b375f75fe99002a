/*
 * Asks the account center whether an account exists and waits for the answer on the bus. check
 * registers at most once and replaces the callback. The subcode-7 ResultEvent passes code, message
 * and the forced flag to the callback once, then unregisters.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证账号控制器
 */
public class CheckAcctController {
	private long startTime = 0;
	private CheckAcctResultCallback callback = null;

	public void check(String account, CheckAcctResultCallback cb) {
		Logger.info("CheckAcctController, check.");

		this.startTime = TimeUtil.now();
		// Guards against registering twice when check is called again before a reply; the newer
		// callback then receives the result.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		this.callback = cb;
		AcctCenterApi.checkAcctExist(account);
	}

	/// 消息总线
	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void receiveMessage(ResultEvent event) {
		if (event.getSubCode() == 7) {
			Logger.info("CheckAcctController, receiveMsg, " + event.getCode() +
					", isActive: " + event.isForced() +
					", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
			if (callback != null) {
				callback.onResult(event.getCode(), event.getMessage(), event.isForced());
				callback = null;
			}

			EventBus.getDefault().unregister(this);
		}
	}
}
