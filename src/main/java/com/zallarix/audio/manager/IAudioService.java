/*
 * Declares the remote interface of the voice engine service: joining and leaving channels, volume
 * and gain, engine configuration, calls, recording and upload, mute, audio routing and callback
 * registration. Because it extends IInterface, it is a Binder interface, and each method declares
 * RemoteException, which callers must handle on every call. Most methods return an int, and a few
 * return float or String values or nothing.
 */
package com.zallarix.audio.manager;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAudioService extends IInterface
{
	
	public int joinChannel(String channelInfo) throws RemoteException;
	
	public int leaveChannel(final String name) throws RemoteException;
	
	public int setUserVolume(String userID, int volume) throws RemoteException;
	
	public int setPlayerVolume(String deviceID, float volume, int profile) throws RemoteException;
	
	public int setMicGain(float gain) throws RemoteException;
	
	public int setOutputGain(float gain) throws RemoteException;
	
	public int setVolume(float mainVolume) throws RemoteException;
	
	public int setVolumeForChannel(float paramFloat1, int paramInt) throws RemoteException;
	
	public int setVolumeRange(float paramFloat1, int paramInt1, int paramInt2) throws RemoteException;
	
	public float getPlayerVolume(final String deviceID, int profile) throws RemoteException;
	
	public int setIntParam(int paramInt1, int paramInt2) throws RemoteException;
	
	public int setStringParam(int paramInt1, int paramInt2, String paramString) throws RemoteException;
	
	public int setSessionParam(int paramInt, String paramString) throws RemoteException;

	public int setSessionParamEx(int paramInt1, String paramString, int paramInt2) throws RemoteException;
	
	public float getVolume(int paramInt) throws RemoteException;
	
	/**
	 * Engine configuration comes in two forms, taking VoiceEngineConfig or VoiceEngineConfig2,
	 * just as calls start through startCall with VoiceEngineCallParam or startCallV2 with
	 * VoiceEngineCallParam2.
	 */
	public int configureEngine(VoiceEngineConfig config) throws RemoteException;
	
	public String getChannelInfo(int paramInt) throws RemoteException;
	
	public int configureEngineV2(VoiceEngineConfig2 config) throws RemoteException;
	
	public float getTrafficLevel(int paramInt) throws RemoteException;
	
	public int getStatus() throws RemoteException;
	
	public int setMode(int toMode) throws RemoteException;
	
	public String getErrorText(int paramInt, String language) throws RemoteException;
	
	public int setDeviceConfig(int deviceType, int id, int rateDivider, String deviceName) throws RemoteException;
	
	/**
	 * This pair takes VoiceEngineCallBack, while registerVoiceCallback and unregisterVoiceCallback
	 * below take VoiceEngineExCallBack, so a listener of each type needs its own call.
	 */
	public void registerCallback(VoiceEngineCallBack callback) throws RemoteException;
	
	public void unregisterCallback(VoiceEngineCallBack callback) throws RemoteException;
	
	public int getDeviceCount() throws RemoteException;
	
	public int setUserMute(String userID, int mute) throws RemoteException;
	
	public int getUserState(String userID) throws RemoteException;
	
	public int getCallState() throws RemoteException;
	
	/**
	 * initEngine and release are declared as a pair, but the interface itself enforces no order
	 * between them and the call methods.
	 */
	public int initEngine() throws RemoteException;
	
	public int release() throws RemoteException;
	
	public int startCall(VoiceEngineCallParam param) throws RemoteException;
	
	public int stopCall() throws RemoteException;
	
	public int startCallV2(VoiceEngineCallParam2 param) throws RemoteException;
	
	public int startRecord(final int type, final String filePath, final int recordFlag, final String fileName, final String downloadUrl) throws RemoteException;
	
	public int startUpload(final int isSync, final String filePath, final String url, final String fileName, final String uploadToken, final int retryNum, final int caching) throws RemoteException;
	
	public int startPlayback() throws RemoteException;
	
	public int getNetworkState() throws RemoteException;
	
	public int setMicEnabled(final String sid, final boolean enabled) throws RemoteException;
	
	public int getHeartbeat() throws RemoteException;
	
	public void registerVoiceCallback(VoiceEngineExCallBack callback) throws RemoteException;
	
	public void unregisterVoiceCallback(VoiceEngineExCallBack callback) throws RemoteException;
	
	public String getVersion() throws RemoteException;
	
	public int getCodecState(int paramInt) throws RemoteException;
	
	public int getUserNetwork(String userID) throws RemoteException;
	
	public int getUserCodec(String userID) throws RemoteException;
	
	public int sendUserMessage(String userID, int proto, final String message) throws RemoteException;
	
	public int setSpeakerphone(boolean enabled) throws RemoteException;
	
	public int getRecordState() throws RemoteException;
	
	public int setLocalMute(boolean muted, int selfish) throws RemoteException;
	
	public int setNetworkMode(int mode) throws RemoteException;

	public int setAudioRoute(final boolean enabled, final int route, final int streamType) throws RemoteException;

	public int setRemoteAudio(final String userID, final int option, final String data, final int msec, final int repeats) throws RemoteException;
}
