/*
 * Result of changing the account while logged in: onResult gets every code, and onSuccess is
 * called additionally for success.
 */
package com.zallarix.zmgamesdk.account.controller;

/**
 * 更换账号结果回调(在登录情况下)
 */
public interface LoginResultCallback {
	void onResult(int code, String desc);
	void onSuccess();
}
