/*
 * Handles messages posted by RTVAudioListener: tag 1 carries a packet state and tag 0 an auth
 * result. A successful auth applies the stored speaker, route and mic settings before entering
 * voice.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.audio.manager.AuthResult;
import com.zallarix.audio.manager.PacketState;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RTVAuthCallback implements MessageCallback {
	final RTVAudioEngine engine;

	RTVAuthCallback(RTVAudioEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onMessage(int messageType, int resultCode, Object obj) {
		switch (messageType) {
			case 1: // audio packet state
				PacketState packetState = PacketState.fromCode(resultCode);
				switch (packetState) {
					default:
						// Every packet state takes this branch. While the room has no audio
						// success, an Integer payload is passed to stopCall.
						if (!engine.manager.getRoom().getAudioSuccess()) {
							if (obj instanceof Integer) {
								engine.stopCall(((Integer) obj).intValue());
							}
						}
						break;
				}
				break;

			case 0: // auth result
				AuthResult authResult = AuthResult.fromCode(resultCode);
				Logger.b("registerCallBack HANDLE_TYPE_AUTH authResult =" + authResult);
				switch (authResult) {
					case AUTH_INVALID_CHANNEL_ID:
					case AUTH_INVALID_PASSWORD:
					case AUTH_INVALID_CHANNEL_SID:
					case AUTH_INVALID_GAME_SID:
					case AUTH_FAIL:
					case AUTH_OVERTIME:
					case AUTH_DNSERR:
						// Each of these failure codes shows the error and stops voice through the
						// manager.
						engine.stopRtvForLib();
						break;
					case AUTH_SUCCESS:
						Logger.b("Auth success");
						// A repeated success after audio is already up changes nothing, so the
						// current device settings are kept.
						if (engine.manager.getRoom().getAudioSuccess()) {
							Logger.b("Auth success" + " dgw switch");
							return;
						}
						// Devices are set before enterRtv. Without a state listener, route and mic
						// both default to off.
						engine.switchSpeaker(true);
						if (engine.stateListener != null) {
                            engine.enablePlayForAllUser(engine.stateListener.isAudioReady());
                        } else {
                            engine.enablePlayForAllUser(false);
                        }

						if(engine.stateListener != null) {
							engine.switchMic( engine.stateListener.isAudioPlaying());
						} else {
							engine.switchMic(false);
						}
						engine.manager.enterRtv();
						break;
					case AUTH_DGW_SWITCH_FAIL:
						Logger.d("Auth " + "AUTH_DGW_SWITCH_FAIL");
						break;
					default:
						Logger.a("Auth " + "invalid value " + resultCode);
						break;
				}
				break;
		}
	}
}
