/*
 * Wraps the shared voice engine for one SDK session. The constructor wires the service, status and
 * device callbacks, and startCall initialises the engine with the session key and fixed settings
 * before starting the call. Status and progress events come back through RTVAudioListener to the
 * dispatcher and RTVAuthCallback, which on auth success calls switchSpeaker, enablePlayForAllUser
 * and switchMic here. Failures at start or auth end in stopRtvForLib, which shows an error and has
 * the manager stop voice.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import android.content.Context;

import com.zallarix.audio.manager.AudioCallManager;
import com.zallarix.audio.manager.AudioResultCodes;
import com.zallarix.audio.manager.EngineListener;
import com.zallarix.audio.manager.VoiceEngineApi;
import com.zallarix.audio.manager.VoiceEngineCallParam;
import com.zallarix.audio.manager.VoiceEngineConfig;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.NetworkStateMonitor;
import com.zallarix.zmgamesdk.realtimevoice.device.HeadSetListener;

public class RTVAudioEngine implements HeadSetListener {
	private EngineListener engineListener;
	SdkCore sdk;
	RtvManager manager;
	VoiceEngineApi voiceEngine;
	MessageDispatcher dispatcher;
	/**
	 * Optional. When it is null, auth success applies false for both route and mic, and successful
	 * switches are not recorded anywhere.
	 */
	RtvStateListener stateListener;

	public RTVAudioEngine(SdkCore sdk, RtvManager manager) {
		this.engineListener = null;
		this.sdk = sdk;
		this.manager = manager;
		voiceEngine = AudioCallManager.getInstance();
		dispatcher = new MessageDispatcher();
		// The dispatcher and its callback are set up before the engine listener exists, because
		// RTVAudioListener posts its status and progress events through this dispatcher.
		dispatcher.registerCallback(new RTVAuthCallback(this));
		voiceEngine.applySettings(new RTVServiceCallback(this));
		voiceEngine.setContext(this.sdk.getContext());
		this.engineListener = new RTVAudioListener(this);
	}

	public static String describeStatus(SdkCore sdkCore) {
		String v = sdkCore.getRealtimeVoiceManager().getVoiceEngine().getCallType();
		return v == null ? "null" : v;
	}

	public void setStateListener(RtvStateListener listener) {
		stateListener = listener;
	}

	public String getCallType() {
		return voiceEngine.getParam(AudioResultCodes.CALL_TYPE_100, null);
	}

	/**
	 * Builds a fresh config from the current voice session key and fixed timeouts, then returns
	 * the engine's init code for startCall to inspect.
	 */
	private int initEngine() {
		VoiceEngineConfig config = new VoiceEngineConfig();
		config.setAccountKey(this.sdk.getLoginInfo().voiceSessionKey);
		config.setProjectName(SdkConfig.projectName);
		config.setLogLevel(0);
		config.setLibLogLevel(1);
		config.setLogDir(FileManager.getDirPath("LOG_DYMEDIASDK"));
		config.setLibLogDir(FileManager.getDirPath("LOG_DYMEDIASDK_LIB"));
		config.setConnectTimeout(20000);
		config.setReceiveTimeout(20000);
		config.setHeartbeatMs(10000);
		config.setPacketInterval(1500);
		int ret = voiceEngine.initEngine(engineListener, config);
		StackLog.log("ret =" + ret);
		Logger.d("initAudioClient ret =" + ret);
		return ret;
	}


	private void startCallInternal(VoiceEngineCallParam param) {
		param.setNetType(resolveNetType());
		param.setCallFlags(0);
		StackLog.log("mAudioParam.audio_channelid =" + param.getChannelId() +
				",mAudioParam.audio_channelservid =" + param.getChannelServId() +
				",mAudioClient = null" + (voiceEngine == null) +
				",audioConfig.audio_ips =" + param.getAudioIps() +
				"audioParam audioParam.getUsername()=" +
				param.getUsername() +
				",audioParam.getPassword()=***" +
				",audioParam.getAsport()=" + param.getAsport() +
				",audioParam.getGamesid()=" + param.getGamesid() +
				"");

		// A null address list ends the attempt silently: no call is started, no error is shown,
		// and startCall still returns true.
		if (param.getAudioIps() == null) {
			return;
		}

		int startRet = voiceEngine.startCall(param);
		StackLog.log("startCall startRet =" + startRet);
		Logger.d("startCall startRet = " + startRet);
		// STATUS_INIT_CAPTURE_FAIL is accepted the same as OK; any other code shows the error and
		// stops voice.
		if (startRet != AudioResultCodes.OK && startRet != AudioResultCodes.STATUS_INIT_CAPTURE_FAIL) {
			stopRtvForLib();
		}

	}

	final void stopRtvForLib() {
		Logger.d("RTV stopRTVForLibException");
		sdk.showError(R.string.zm_sdk_rtv_exception);
		manager.stopRtv();
	}

	/**
	 * Remaps the monitor's code: 0 gives 1, 3 or 5 give 2, 4 gives 3, and 6 gives 4. Any other
	 * value, such as 1 or 2, is passed on unchanged.
	 */
	private int resolveNetType() {
		int netType = NetworkStateMonitor.getNetType(sdk.getContext());
		int netTypeRet = netType;
		if (netType == 0) {
			netTypeRet = 1;
		} else if (netType == 5 || netType == 3) {
			netTypeRet = 2;
		} else if (netType == 4) {
			netTypeRet = 3;
		} else if (netType == 6) {
			netTypeRet = 4;
		}
		return netTypeRet;
	}

	/**
	 * Returns false only when the first init code is neither 0 nor -17. The -17 path returns true
	 * even if the second init fails and no call starts.
	 */
	public boolean startCall(VoiceEngineCallParam param, int audioType) {
		int ret = initEngine();
		boolean state = true;
		switch (ret) {
			case 0:
				startCallInternal(param);
				break;
			case -17:
				// already initialised: stop, then initialise again
				stopCall(audioType);
				// Only one re-init is attempted; a non-zero result here is just logged.
				int tmpRet = initEngine();
				Logger.b("RTV INIT_CLIENT_RET_ALREADY_INIT tmpRet =" + tmpRet);
				if (tmpRet == 0) {
					startCallInternal(param);
				}
				break;
			default:
				state = false;
				sdk.showError("语音通话初始化异常，请退出后重试!");
		}
		return state;
	}

	public void stopCall(int audioType) {
		Logger.b("RTV stopCall channelId =" + audioType);
		int ret = voiceEngine.setMode(audioType);
		Logger.b("RTV stopCall stopCallInt =" + ret);
		ret = voiceEngine.release();
		Logger.b("RTV stopCall releaseInt =" + ret);
	}

	public void switchPauseOrResume(int pauseOrResume) {
		Logger.b("RTV switchPauseOrResume state =" + pauseOrResume);
		if (pauseOrResume == 0) {
			Logger.b("RTV switchPauseOrResume pauseRet =" + voiceEngine.getVersion());
		} else {
			Logger.b("RTV switchPauseOrResume pauseRet =" + voiceEngine.getStatus());
		}
	}


	public int switchSpeaker(boolean isEnableSpeaker) {
		Logger.b("RTV switchSpeaker isOpenSpeaker =" + isEnableSpeaker);
		int ret = voiceEngine.setMuted(isEnableSpeaker);
		Logger.b("RTV switchSpeaker ret =" + ret);
		return ret;
	}


	/**
	 * Sends the flag to the engine's setSpeaker with 0 as the second argument. Only on OK is the
	 * flag stored in the state listener as audio playing, which RTVAuthCallback reads back on the
	 * next auth success.
	 */
	public int switchMic(boolean isEnableMic) {
		Logger.b("RTV switchIsEnableMic isEnableMic =" + isEnableMic);
		int ret = voiceEngine.setSpeaker(isEnableMic, 0);
		Logger.b("RTV switchIsEnableMic ret =" + ret);
		if (ret == AudioResultCodes.OK && stateListener != null)
			stateListener.setAudioPlaying(isEnableMic);
		return ret;
	}

	/**
	 * Sends the flag through setRoute and, only on OK, stores it in the state listener as audio
	 * ready for the next auth success to reapply.
	 */
	public int enablePlayForAllUser(boolean isEnable) {
		Logger.b("RTV switchIsEnableMic isEnableMic =" + isEnable);
		int ret = voiceEngine.setRoute(isEnable, 0, 0);
		Logger.b("RTV enablePlayForAllUser ret =" + ret);
		if (ret == AudioResultCodes.OK && stateListener != null)
			stateListener.setAudioReady(isEnable);
		return ret;
	}


	public void checkStatus() {
		voiceEngine.getStatus();
	}

	public void checkVersion() {
		voiceEngine.getVersion();
	}


	@Override
	public void onHeadSetStateChanged(Context context, int type) {
		// Headset events are ignored until the room reports audio success. After that, type 0
		// passes true and type 1 passes false to switchSpeaker, and other types do nothing.
		if (!sdk.getRealtimeVoiceManager().getRoom().getAudioSuccess()) {
			return;
		}
		switch (type) {
			case 0:
				switchSpeaker(true);
				break;
			case 1:
				switchSpeaker(false);
				break;
		}
	}

}
