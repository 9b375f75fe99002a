/*
 * Once logout finishes, starts a token login with the new account and its password Base64 encoded;
 * the login notify is then handled by ChangeAcctLoggedOutController.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;

class ChangeAcctLogoutCallback implements LogoutListener {
	final ChangeAcctLoggedOutController controller;
	final String account;
	final String password;

	ChangeAcctLogoutCallback(ChangeAcctLoggedOutController _controller,
			String acct, String pwd) {
		this.controller = _controller;
		this.account = acct;
		this.password = pwd;
	}

	@Override
	public void onLogoutFinished() {
		/// 执行登录请求
		LoginLauncher.startTokenLogin(this.account, Base64Util.encode(password));
	}
}
