/*
 * Result of a nickname change: success, or failure with code and text.
 */
package com.zallarix.zmgamesdk.account.controller;

/**
 * 修改昵称结果回调
 */
public interface RenameCallback {
	void onSuccess();
	void onFail(int code, String desc);
}
