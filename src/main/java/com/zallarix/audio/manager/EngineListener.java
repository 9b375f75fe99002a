/*
 * Callback interface that apps implement to get engine events. initEngine wraps it in
 * EngineCallbackForwarder, which maps each service event to one of these methods; status id 6
 * never reaches onStatus.
 */
package com.zallarix.audio.manager;

/**
 * 引擎回调接口类
 */
public interface EngineListener {

	void onSpectrum(int nodeID, int codecs[], float data[], int size);

	void onLevel(int nodeID, int id, int codecID, float rate);

	void onRecognized(int nodeID, int codecs[], int data[], int size);

	void onError(int nodeID, int id, int status);

	void onMessage(String format);

	void onAudioData(byte[] backData, int backSize);

	void onNotify(int id, int status);

	void onProgress(int nodeID, int status);

	void onStatus(int nodeID, int id);

	void onCallInfo(int tag, int code, int duration, int flags, String extra, String remote);
}
