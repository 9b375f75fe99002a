/*
 * Runs the account change request on a worker thread for ChangeAcctLoggedInController, choosing by
 * event center state. In state 0 it restarts login for the current user and reports 1000002. In
 * state 1 it reports 1000002. In any other state it sends the login protocol with the new
 * credentials.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.protocol.ZmLoginProtocol;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.RtvState;

class ChangeAcctLoginTask implements Runnable {
	final ChangeAcctLoggedInController controller;
	final String account;
	final String password;

	ChangeAcctLoginTask(ChangeAcctLoggedInController _controller, String acct, String pwd) {
		this.controller = _controller;
		this.account = acct;
		this.password = pwd;
	}

	// 线程执行
	@Override
	public void run() {
		int state = SdkCore.getInstance().getEventCenter().getState();
		if (state == 0) {
			// 重新触发登录
			HistoryLoginUserData user = SdkCore.getInstance().getLoginUser();
			if (user != null) {
				LoginLauncher.startLogin(user);
			}

			// The restarted login does not count as success; the change is still reported as
			// 1000002.
			controller.postResult(1000002, null);
		} else if (state == 1) {
			controller.postResult(1000002, null);
		} else {
			final RtvState rtv = SdkCore.getInstance().getSession();

			// A true return reports 1000002; otherwise a nonzero rtv.loginResult is the error code, with
			// rtv.loginResultText as text.
			if (ZmLoginProtocol.send(SdkCore.getInstance(), this.account,
					Base64Util.encode(password))
					) {
				controller.postResult(1000002, null);
			} else if (rtv.loginResult != 0) {
				controller.postResult(rtv.loginResult, rtv.loginResultText);
			} else { // 请求成功, 记录新账号的登录信息
				// These values must be stored before postResult(0), because that result leads to
				// the logout callback that saves them.
				controller.token = rtv.userName;
				controller.userId = rtv.password;
				controller.postResult(0, null);
			}
		}
	}
}
