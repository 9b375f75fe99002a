package com.zallarix.zmgamesdk.account.controller;

/**
 * 更换账号结果回调(在未登录情况下)
 */
public interface LogoutResultCallback {
	/** 登录结果 */
	void onResult(int code, String desc);

	/** 登录成功 */
	void onSuccess();
}
