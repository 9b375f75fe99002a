/*
 * Listens for the voice engine's service connection. On disconnect it hands the SDK context to the
 * engine again; a connect is only logged.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.audio.manager.ServiceStateListener;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class RTVServiceCallback  implements ServiceStateListener{
	final RTVAudioEngine engine;

	RTVServiceCallback(RTVAudioEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onServiceConnected() {
		StackLog.log("OnAudioServiceConnected");
	}

	@Override
	public void onServiceDisconnected() {
		if(engine.voiceEngine != null) {
			engine.voiceEngine.setContext(engine.sdk.getContext());
		}
	}
}
