/*
 * Drives authorization login through an AuthApi built for this context and SdkConfig.projectId.
 * isSupported is true only when the app is installed and the API is supported. authLogin opens one
 * ZmAuthLoginAct screen and listens for its dismissal. onAuthResp forwards the response intent to
 * that screen, and onDismiss clears it so a later authLogin can open a new one.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.content.Context;
import android.content.Intent;

import com.zallarix.auth.sdk.api.AuthApi;
import com.zallarix.auth.sdk.api.AuthApiFactory;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.LoginDismissListener;
import com.zallarix.zmgamesdk.account.activity.ZmAuthLoginAct;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 授权登录, 控制器
 */
public class ZMAuthController implements LoginDismissListener {
	private ZmAuthLoginAct authController = null;
	private AuthApi authApi = null;

	public ZMAuthController(Context context) {
		this.authApi = AuthApiFactory.createAuthApi(context, SdkConfig.projectId);
	}

	/**
	 * 是否支持授权登录(已安装且支持时返回true)
	 */
	public boolean isSupported() {
		Logger.info("ZMAuthController, isSupported, isInstall: " + authApi.isAppInstalled() + ", isSupport: " + authApi.isApiSupported());
		return authApi.isAppInstalled() && authApi.isApiSupported();
	}

	/**
	 * 授权登录
	 */
	public void authLogin(ResultCallback cb) {
		Logger.info("ZMAuthController, authLogin, isReady: " + (cb == null));
		// While a screen is open, further authLogin calls are ignored, along with their callbacks.
		if (authController == null) {
			authController = ZmAuthLoginAct.create(authApi, cb);
			authController.setListener(this);
			ZMGameSDK.defaultSDK().switchTo(authController);
		}
	}

	/**
	 * 授权登录, 返回结果
	 */
	public void onAuthResp(Intent i) {
		Logger.info("ZMAuthController, onAuthResp");
		// A response arriving after dismissal is dropped.
		if (authController != null) {
			authController.onAuthResult(i);
		}
	}

	@Override
	public void onDismiss() {
		authController = null;
	}
}
