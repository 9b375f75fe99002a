/*
 * Keeps one pending call parameter and gets it to the server. connect stores a clone and sends it
 * at once when the socket is connected and voice is logged in; otherwise it starts login, and
 * onSuccess sends the stored copy afterwards. onFail retries login up to three times before
 * showing an error and stopping the voice library, and reset clears the retry count and the stored
 * parameter.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.SocketConnection;
import com.zallarix.zmgamesdk.core.protocol2.VoiceCallProtocol;

/**
 * 语音通话连接管理+通话参数解析管理类
 */

public class RTVConnectMgr {

	private RTVTmpParameter tmpParameter;
	private SdkCore sdk;
	/**
	 * Counts login retries from onFail. It is set back to 0 when giving up, on a login code of
	 * 1000 or 1001, and in reset.
	 */
	private int retryCount = 0;
	private MessageDispatcher dispatcher;

	public RTVConnectMgr(SdkCore sdk) {
		this.sdk = sdk;
		this.dispatcher = new MessageDispatcher();
	}

	/**
	 * Drops the request if the key's value is not the RTV game id (100). Otherwise it
	 * stores a clone and sends it now when connected and logged in, or starts login and lets
	 * onSuccess send it later.
	 */
	public void connect(@NonNull final RTVTmpParameter parameter) {

		sdk.getRealtimeVoiceManager().clearHandler();


		if (!RtvRoom.isRtvGameId(BaseContact.parseKey(parameter.getHashKey()).value)) {
			tmpParameter = null;
			return;
		}

		try {
			// A clone is kept so that later changes to the caller's object do not alter what
			// onSuccess resends.
			tmpParameter = (RTVTmpParameter) parameter.clone();
		} catch (CloneNotSupportedException e) {
			Logger.d("RTVConnectMgr startAudioConnectAndEnter e.getMessage()=" + e.getMessage());
		}

		if (tmpParameter == null) {
			Logger.a("RTVConnectMgr startAudioConnectAndEnter mRTVTmpParameter == null");
			return;
		}

		boolean isConnect = isConnectAndLogin();
		Logger.b("RTVConnectMgr isConnect =" + isConnect + ",RTVTmpParameter.toString()=" +
				tmpParameter.toString());
		dispatcher.clearPending();
		if (isConnect) {
			sendParam(sdk, tmpParameter);
		} else {
			sdk.loginOrCheck();
		}

	}

	/**
	 * Both branches of the switch call the same protocol method, so every key value is sent the
	 * same way.
	 */
	public static void sendParam(@NonNull SdkCore sdkCore, @NonNull RTVTmpParameter
			tmpParameter) {
		switch (BaseContact.parseKey(tmpParameter.getHashKey()).value) {
			case 100:
				VoiceCallProtocol.sendCallParam(sdkCore, tmpParameter);
				break;
			default:
				VoiceCallProtocol.sendCallParam(sdkCore, tmpParameter);
				break;
		}

	}

	public RTVTmpParameter getTmpParameter() {
		return tmpParameter;
	}

	private boolean isConnectAndLogin() {
		SocketConnection socketConnection = sdk.getSocketConnection();
		Logger.b("RTVConnectMgr.isConnectAndLogin: (" + (socketConnection == null ? "null" : (socketConnection.isConnected())) + ") loginSuccess? =" + sdk.getLoginInfo()
				.isVoiceLoggedIn());
		return socketConnection != null && socketConnection.isConnected() && sdk.getLoginInfo().isVoiceLoggedIn();
	}

	/**
	 * For example, the first three failures raise retryCount to 1, 2 and 3, and each one calls
	 * loginOrCheck again. The fourth sees 3, resets the count to 0 and reports the passed code. A
	 * login code of 1000 or 1001 stops the retries at once and is reported instead.
	 */
	public void onFail(int rtvSdkLibException) {
		Logger.b("RTV RTVConnectMgr onFail code =" + rtvSdkLibException + ",mRetryNums =" + retryCount);
		if (retryCount >= 3) {
			retryCount = 0;
			notifyFail(rtvSdkLibException);
		} else {
			retryCount++;
			int loginCode = sdk.loginOrCheck();
			if (loginCode == 1000 || loginCode == 1001) {
				retryCount = 0;
				notifyFail(loginCode);
			}
		}
	}

	private void notifyFail(int rtvSdkExceptionReason) {
		SdkCore.getInstance().showError(R.string.zm_sdk_rtv_exception);
		SdkCore.getInstance().getRealtimeVoiceManager().stopVoiceLib(rtvSdkExceptionReason);
	}

	/**
	 * Resends the stored copy after connect or login. If its key no longer holds the RTV game id,
	 * voice stops; a null parameter is only logged.
	 */
	public void onSuccess() {
		Logger.b("RTV RTVConnectMgr onSuccess!");
		RTVTmpParameter tmpParameter = getTmpParameter();
		if (tmpParameter == null) {
			Logger.d("RTV RTVTmpParameter = " + (tmpParameter == null ? null : "hashkey =" +
					tmpParameter.getHashKey()));
		} else {
			if (RtvRoom.isRtvGameId(BaseContact.parseKey(tmpParameter.getHashKey()).value)) {
				Logger.b("RTV 语音连接 进入协议成功hk =" + tmpParameter.toString());
				sendParam(sdk, tmpParameter);
			} else {
				Logger.b("RTV 语音连接 进入协议失败hk =" + tmpParameter.toString());
				sdk.getRealtimeVoiceManager().stopRtv();
			}
		}
	}

	/**
	 * After this, the next onSuccess finds no parameter and only logs.
	 */
	public void reset() {
		retryCount = 0;
		tmpParameter = null;
		sdk.onPauseAll();
	}
}
