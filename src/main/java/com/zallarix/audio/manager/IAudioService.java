package com.zallarix.audio.manager;

import android.os.IInterface;

/**
 * Service API. It extends IInterface, so an implementation returns its binder through asBinder().
 */
public interface IAudioService extends IInterface
{
	
	public int joinChannel(String channelInfo);
	
	public int leaveChannel(final String name);
	
	public int setUserVolume(String userID, int volume);
	
	/**
	 * deviceID and profile select the same player slot that getPlayerVolume reads back.
	 */
	public int setPlayerVolume(String deviceID, float volume, int profile);
	
	public int setMicGain(float gain);
	
	public int setOutputGain(float gain);
	
	public int setVolume(float mainVolume);
	
	/**
	 * Argument names are kept as they stand. The float is the volume value, and the int picks the
	 * target.
	 */
	public int setVolumeForChannel(float paramFloat1, int paramInt);
	
	public int setVolumeRange(float paramFloat1, int paramInt1, int paramInt2);
	
	public float getPlayerVolume(final String deviceID, int profile);
	
	public int setIntParam(int paramInt1, int paramInt2);
	
	public int setStringParam(int paramInt1, int paramInt2, String paramString);
	
	public int setSessionParam(int paramInt, String paramString);

	public int setSessionParamEx(int paramInt1, String paramString, int paramInt2);
	
	public float getVolume(int paramInt);
	
	public int configureEngine(VoiceEngineConfig config);
	
	public String getChannelInfo(int paramInt);
	
	public int configureEngineV2(VoiceEngineConfig2 config);
	
	public float getTrafficLevel(int paramInt);
	
	public int getMode();
	
	public int setMode(int toMode);
	
	public String getErrorText(int paramInt, String language);
	
	public int setDeviceConfig(int deviceType, int id, int rateDivider, String deviceName);
	
	/**
	 * Each registered callback should be paired with an unregisterCallback using the same object.
	 */
	public void registerCallback(VoiceEngineCallBack callback);
	
	public void unregisterCallback(VoiceEngineCallBack callback);
	
	public int getDeviceCount();
	
	public int setUserMute(String userID, int mute);
	
	public int getUserState(String userID);
	
	public int getCallState();
	
	public int initEngine();
	
	public int release();
	
	public int startCall(VoiceEngineCallParam param);
	
	public int stopCall();
	
	public int startCallV2(VoiceEngineCallParam2 param);
	
	/**
	 * type, recordFlag and the file and URL arguments are passed through to the engine unchanged.
	 */
	public int startRecord(final int type, final String filePath, final int recordFlag, final String fileName, final String downloadUrl);
	
	public int startUpload(final int isSync, final String filePath, final String url, final String fileName, final String uploadToken, final int retryNum, final int caching);
	
	public int startPlayback();
	
	public int getNetworkState();
	
	public int setMicEnabled(final String sid, final boolean enabled);
	
	public int getHeartbeat();
	
	/**
	 * Registration for the extended callback type. It is kept separate from registerCallback, and
	 * each has its own unregister.
	 */
	public void registerVoiceCallback(VoiceEngineExCallBack callback);
	
	public void unregisterVoiceCallback(VoiceEngineExCallBack callback);
	
	public String getVersion();
	
	public int getCodecState(int paramInt);
	
	public int getUserNetwork(String userID);
	
	public int getUserCodec(String userID);
	
	public int sendUserMessage(String userID, int proto, final String message);
	
	public int setSpeakerphone(boolean enabled);
	
	public int getRecordState();
	
	public int setLocalMute(boolean muted, int selfish);
	
	public int setNetworkMode(int mode);

	public int setAudioRoute(final boolean enabled, final int route, final int streamType);

	public int setRemoteAudio(final String userID, final int option, final String data, final int msec, final int repeats);
}
