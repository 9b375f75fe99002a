/*
 * Receives the voice engine's callbacks for one RTVAudioEngine and forwards only status and
 * progress events to that engine's dispatcher, where RTVAuthCallback handles them. Device notices
 * are logged, a missing microphone shows an error, and the remaining callbacks do nothing.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.audio.manager.DeviceStatus;
import com.zallarix.audio.manager.EngineListener;
import com.zallarix.audio.manager.HeartbeatState;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class RTVAudioListener implements EngineListener {

	@Override
	public void onAudioData(byte[] data, int len) {
	}

	@Override
	public void onRecognized(int handle, int[] keys, int[] values, int count) {
	}

	@Override
	public void onMessage(String raw) {
	}

	@Override
	public void onCallInfo(int InfoType, int handle, int key, int value, String content, String desc) {
	}

	@Override
	public void onProgress(int progress, int type) {
		// Posted with tag 1. The progress value is boxed as the payload, and the packet-state
		// branch of RTVAuthCallback later passes it to stopCall as the audio type.
		engine.dispatcher.sendMessage(0, 1, type, Integer.valueOf
				(progress));
	}


	@Override
	public void onStatus(int handle, int type) {
		StackLog.log("AuthResult result =" + type);
		Logger.b("AuthResult result =" + type);
		// Posted with tag 0 and an empty payload; the type becomes the auth result code.
		engine.dispatcher.sendMessage(0, 0, type, "");
	}

	@Override
	public void onError(int handle, int state, int extra) {
		HeartbeatState.fromCode(state);
	}

	@Override
	public void onLevel(int level, int channelIndex, int min, float max) {
	}

	@Override
	public void onSpectrum(int handle, int[] channels, float[] values, int count) {

	}

	@Override
	public void onNotify(int handle, int notifyStatus) {
		DeviceStatus status = DeviceStatus.fromCode(notifyStatus);
		Logger.b("Audio DeviceResult status =" + notifyStatus);
		StackLog.log("Audio DeviceResult status =" + notifyStatus);
		switch (status) {
			case DEVICE_PLAY:
				StackLog.log("ret DEVICE_PLAY=" + status);
				break;
			case DEVICE_NO_PLAYER:
				StackLog.log("ret DEVICE_NO_PLAYER=" + status);
				break;
			case DEVICE_NO_MIC:
				StackLog.log("ret DEVICE_NO_MIC=" + status);
				// Only a missing microphone is shown to the user; every other status is only
				// logged.
				engine.sdk.showError(R.string.audio_no_mic);
				break;
			// DEVICE_CAPTURE falls through, so it logs all three lines before reaching the break.
			case DEVICE_CAPTURE:
				StackLog.log("ret DEVICE_CAPTURE=" + status);
				// fall through
			case DEVICE_PLAY_AND_CAPTURE:
				StackLog.log("ret DEVICE_PLAY_AND_CAPTURE=" + status);
				// fall through
			case DEVICE_UNPERMISSION:
				StackLog.log("ret DEVICE_UNPERMISSION=" + status);
				break;
			default:
				break;
		}
	}

	final RTVAudioEngine engine;

	RTVAudioListener(RTVAudioEngine engine) {
		this.engine = engine;
	}
}
