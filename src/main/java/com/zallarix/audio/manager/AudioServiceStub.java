/*
 * Turns incoming binder transactions into IAudioService calls on this object and writes the
 * answers back. onTransact answers the interface query itself, hands unknown codes to Binder, and
 * checks the caller's interface token. It then reads each argument in the order it was written,
 * calls the method for that code, and writes a no-exception header followed by the result. The
 * four register methods edit the service's callbackList and voiceCallbackList. Each method reached
 * by the other codes calls service.ensureClient first and returns the audioClient call's result
 * unchanged.
 */
package com.zallarix.audio.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side binder of IAudioService, the counterpart of ServiceManagerProxy: onTransact reads
 * each call in the proxy's layout (codes 1 to 53) and every method hands on to the service's
 * AudioClient, which MyService creates on first use. Callbacks go to the service's callback lists.
 */
class AudioServiceStub extends Binder implements IAudioService {
    /**
     * Interface token that both sides must write and check; a caller using another string fails
     * enforceInterface.
     */
    private static final String DESCRIPTOR = "com.zallarix.audio.manager.IServiceManager";

    /**
     * Owning service whose client and callback lists every method works on.
     */
    private final MyService service;

    AudioServiceStub(MyService service) {
        this.service = service;
        // Registering this stub under DESCRIPTOR is what lets queryLocalInterface in asInterface
        // find it within the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * In the service's own process the stub itself is returned, elsewhere a proxy over the binder.
     */
    static IAudioService asInterface(IBinder binder) {
        // A null binder, such as one read from an empty parcel slot, gives null.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IAudioService) {
            return (IAudioService) local;
        }
        // Any other binder is wrapped, so its calls go out as transactions.
        return new ServiceManagerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The interface query is answered before the token check, because that transaction carries
        // no token.
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside the handled range get Binder's own handling, which serves its standard
        // codes and returns false for the rest.
        if (code < 1 || code > 53) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the token read from data differs from DESCRIPTOR, before
        // any argument is read.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            // Callback codes carry a binder that is turned into a callback interface; the reply
            // holds only the no-exception header.
            case 3:
                registerCallback(VoiceEngineCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                unregisterCallback(VoiceEngineCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 26:
                registerVoiceCallback(VoiceEngineExCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 27:
                unregisterVoiceCallback(VoiceEngineExCallBackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            // Arguments are read in exactly the order they were written; swapping two reads would
            // mix up values of the same type.
            case 1: {
                int key = data.readInt();
                String value = data.readString();
                int result = setSessionParam(key, value);
                // Each numbered code's reply starts with the no-exception header, which the caller
                // reads before the result.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 2: {
                int errorCode = data.readInt();
                String param = data.readString();
                String result = getErrorText(errorCode, param);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 5: {
                // A leading nonzero int marks a parcelled config that follows; 0 gives null, which
                // goes on to init as is.
                VoiceEngineConfig config = data.readInt() != 0 ? VoiceEngineConfig.CREATOR.createFromParcel(data) : null;
                int result = configureEngine(config);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 6: {
                // The same null-marker rule as code 5 applies here, for the second config type.
                VoiceEngineConfig2 config = data.readInt() != 0 ? VoiceEngineConfig2.CREATOR.createFromParcel(data) : null;
                int result = configureEngineV2(config);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 7: {
                // The same null-marker rule applies to the call parameters; codes 7 and 8 differ
                // only in parameter type.
                VoiceEngineCallParam param = data.readInt() != 0 ? VoiceEngineCallParam.CREATOR.createFromParcel(data) : null;
                int result = startCall(param);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 8: {
                VoiceEngineCallParam2 param = data.readInt() != 0 ? VoiceEngineCallParam2.CREATOR.createFromParcel(data) : null;
                int result = startCallV2(param);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 9: {
                int result = initEngine();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 10: {
                int result = getStatus();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 11: {
                int mode = data.readInt();
                int result = setMode(mode);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 12: {
                int result = stopCall();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 13: {
                // Booleans travel as ints and any nonzero value is true, so 2 also means true.
                boolean mute = data.readInt() != 0;
                int channel = data.readInt();
                int result = setLocalMute(mute, channel);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 14: {
                // One boolean int comes first, then route and option in that order.
                boolean enabled = data.readInt() != 0;
                int route = data.readInt();
                int option = data.readInt();
                int result = setAudioRoute(enabled, route, option);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 15: {
                // A float comes first, then two ints; reading an int first would misread the
                // float's bits.
                float volume = data.readFloat();
                int channel = data.readInt();
                int option = data.readInt();
                int result = setVolumeRange(volume, channel, option);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 16: {
                float volume = data.readFloat();
                int channel = data.readInt();
                int result = setVolumeForChannel(volume, channel);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 17: {
                int channel = data.readInt();
                float result = getVolume(channel);
                reply.writeNoException();
                reply.writeFloat(result);
                return true;
            }
            case 18: {
                int channel = data.readInt();
                String result = getChannelInfo(channel);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 19: {
                // The order is string, float, int; the service's assets are added on the service
                // side, not read from the parcel.
                String player = data.readString();
                float volume = data.readFloat();
                int channel = data.readInt();
                int result = setPlayerVolume(player, volume, channel);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 20: {
                boolean enabled = data.readInt() != 0;
                int result = setSpeakerphone(enabled);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 21: {
                int result = getNetworkState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 22: {
                float volume = data.readFloat();
                int result = setVolume(volume);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 23: {
                int result = getCallState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 24: {
                int key = data.readInt();
                String value = data.readString();
                int option = data.readInt();
                int result = setSessionParamEx(key, value, option);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 25: {
                int mode = data.readInt();
                int result = setNetworkMode(mode);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 28: {
                // Seven arguments arrive: an int, four strings, then two ints.
                int id = data.readInt();
                String source = data.readString();
                String target = data.readString();
                String name = data.readString();
                String extra = data.readString();
                int start = data.readInt();
                int end = data.readInt();
                int result = startUpload(id, source, target, name, extra, start, end);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 29: {
                int result = startPlayback();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 30: {
                int device = data.readInt();
                int key = data.readInt();
                int value = data.readInt();
                String extra = data.readString();
                int result = setDeviceConfig(device, key, value, extra);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 31: {
                int codec = data.readInt();
                int result = getCodecState(codec);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 32: {
                int key = data.readInt();
                int value = data.readInt();
                int result = setIntParam(key, value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 33: {
                int result = getRecordState();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 34: {
                String result = getVersion();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 35: {
                String userId = data.readString();
                int type = data.readInt();
                String message = data.readString();
                int result = sendUserMessage(userId, type, message);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 36: {
                String userId = data.readString();
                boolean enabled = data.readInt() != 0;
                int result = setMicEnabled(userId, enabled);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 37: {
                String channel = data.readString();
                int result = joinChannel(channel);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 38: {
                String userId = data.readString();
                int result = getUserState(userId);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 39: {
                String channel = data.readString();
                int result = leaveChannel(channel);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 40: {
                String userId = data.readString();
                int result = getUserNetwork(userId);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 41: {
                String userId = data.readString();
                int mute = data.readInt();
                int result = setUserMute(userId, mute);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 42: {
                String player = data.readString();
                int channel = data.readInt();
                float result = getPlayerVolume(player, channel);
                reply.writeNoException();
                reply.writeFloat(result);
                return true;
            }
            case 43: {
                int type = data.readInt();
                float result = getTrafficLevel(type);
                reply.writeNoException();
                reply.writeFloat(result);
                return true;
            }
            case 44: {
                int result = getHeartbeat();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 45: {
                int result = getDeviceCount();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 46: {
                int result = release();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 47: {
                String userId = data.readString();
                int volume = data.readInt();
                int result = setUserVolume(userId, volume);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Five arguments interleave ints and strings: type, path, format, name, extra.
            case 48: {
                int type = data.readInt();
                String path = data.readString();
                int format = data.readInt();
                String name = data.readString();
                String extra = data.readString();
                int result = startRecord(type, path, format, name, extra);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 49: {
                int key = data.readInt();
                int index = data.readInt();
                String value = data.readString();
                int result = setStringParam(key, index, value);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 50: {
                float gain = data.readFloat();
                int result = setMicGain(gain);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 51: {
                float gain = data.readFloat();
                int result = setOutputGain(gain);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Five arguments arrive: a string, an int, a string, then two ints.
            case 52: {
                String userId = data.readString();
                int mode = data.readInt();
                String extra = data.readString();
                int rate = data.readInt();
                int channels = data.readInt();
                int result = setRemoteAudio(userId, mode, extra, rate, channels);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 53: {
                String userId = data.readString();
                int result = getUserCodec(userId);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * Handles code 3; a null callback is skipped, so an empty binder slot changes nothing.
     */
    @Override
    public void registerCallback(VoiceEngineCallBack callback) {
        if (callback != null) {
            service.callbackList.register(callback);
        }
    }

    /**
     * Handles code 4; it removes from the same list code 3 adds to, and skips null.
     */
    @Override
    public void unregisterCallback(VoiceEngineCallBack callback) {
        if (callback != null) {
            service.callbackList.unregister(callback);
        }
    }

    /**
     * Handles code 26; the extended callbacks have their own list, voiceCallbackList.
     */
    @Override
    public void registerVoiceCallback(VoiceEngineExCallBack callback) {
        if (callback != null) {
            service.voiceCallbackList.register(callback);
        }
    }

    /**
     * Handles code 27; it undoes code 26 and skips null.
     */
    @Override
    public void unregisterVoiceCallback(VoiceEngineExCallBack callback) {
        if (callback != null) {
            service.voiceCallbackList.unregister(callback);
        }
    }

    /**
     * Handles code 1. Like each method below, it calls ensureClient before using audioClient, so
     * the client is present even on the first transaction; the reply int is setCtrlParam's result.
     */
    @Override
    public int setSessionParam(int key, String value) {
        service.ensureClient();
        return service.audioClient.setCtrlParam(key, value);
    }

    /**
     * Handles code 2; the reply string is getCtrlParam's result for the given code and parameter.
     */
    @Override
    public String getErrorText(int code, String param) {
        service.ensureClient();
        return service.audioClient.getCtrlParam(code, param);
    }

    /**
     * Handles code 5; a null config from the parcel is passed to init unchanged.
     */
    @Override
    public int configureEngine(VoiceEngineConfig config) {
        service.ensureClient();
        return service.audioClient.init(config);
    }

    /**
     * Handles code 6; it goes to the init overload taking the second config type.
     */
    @Override
    public int configureEngineV2(VoiceEngineConfig2 config) {
        service.ensureClient();
        return service.audioClient.init(config);
    }

    /**
     * Handles code 7; it passes the call parameters, possibly null, to startCall.
     */
    @Override
    public int startCall(VoiceEngineCallParam param) {
        service.ensureClient();
        return service.audioClient.startCall(param);
    }

    /**
     * Handles code 8; it uses the startCall overload for the second parameter type.
     */
    @Override
    public int startCallV2(VoiceEngineCallParam2 param) {
        service.ensureClient();
        return service.audioClient.startCall(param);
    }

    /**
     * Handles code 9; it takes no arguments and replies with pauseCall's result.
     */
    @Override
    public int initEngine() {
        service.ensureClient();
        return service.audioClient.pauseCall();
    }

    /**
     * Handles code 10; it replies with resumeCall's result.
     */
    @Override
    public int getStatus() {
        service.ensureClient();
        return service.audioClient.resumeCall();
    }

    /**
     * Handles code 11; the mode int goes to stopCall, whose result is the reply.
     */
    @Override
    public int setMode(int mode) {
        service.ensureClient();
        return service.audioClient.stopCall(mode);
    }

    /**
     * Handles code 12; it replies with the result of the client's release.
     */
    @Override
    public int stopCall() {
        service.ensureClient();
        return service.audioClient.release();
    }

    /**
     * Handles code 13; the mute flag and channel go to enableMic in that order.
     */
    @Override
    public int setLocalMute(boolean mute, int channel) {
        service.ensureClient();
        return service.audioClient.enableMic(mute, channel);
    }

    /**
     * Handles code 14; the flag, route and option go to enablePlay.
     */
    @Override
    public int setAudioRoute(boolean enabled, int route, int option) {
        service.ensureClient();
        return service.audioClient.enablePlay(enabled, route, option);
    }

    /**
     * Handles code 15; volume, channel and option go to adjustPlayerVol.
     */
    @Override
    public int setVolumeRange(float volume, int channel, int option) {
        service.ensureClient();
        return service.audioClient.adjustPlayerVol(volume, channel, option);
    }

    /**
     * Handles code 16; volume and channel go to adjustMicVol.
     */
    @Override
    public int setVolumeForChannel(float volume, int channel) {
        service.ensureClient();
        return service.audioClient.adjustMicVol(volume, channel);
    }

    /**
     * Handles code 17; the reply is a float, getMicVolLevel for the channel.
     */
    @Override
    public float getVolume(int channel) {
        service.ensureClient();
        return service.audioClient.getMicVolLevel(channel);
    }

    /**
     * Handles code 18; the reply is querySpeakers' string for the channel.
     */
    @Override
    public String getChannelInfo(int channel) {
        service.ensureClient();
        return service.audioClient.querySpeakers(channel);
    }

    /**
     * Handles code 19, the only method that adds a service value: it passes the AssetManager ahead
     * of the caller's three arguments to playWav.
     */
    @Override
    public int setPlayerVolume(String player, float volume, int channel) {
        service.ensureClient();
        return service.audioClient.playWav(service.getAssets(), player, volume, channel);
    }

    /**
     * Handles code 20; the flag goes to pauseWav.
     */
    @Override
    public int setSpeakerphone(boolean enabled) {
        service.ensureClient();
        return service.audioClient.pauseWav(enabled);
    }

    /**
     * Handles code 21; it replies with stopWav's result.
     */
    @Override
    public int getNetworkState() {
        service.ensureClient();
        return service.audioClient.stopWav();
    }

    /**
     * Handles code 22; the float goes to startRecordData.
     */
    @Override
    public int setVolume(float volume) {
        service.ensureClient();
        return service.audioClient.startRecordData(volume);
    }

    /**
     * Handles code 23; it replies with stopRecordData's result.
     */
    @Override
    public int getCallState() {
        service.ensureClient();
        return service.audioClient.stopRecordData();
    }

    /**
     * Handles code 24; key, value and option go to startRecordCall.
     */
    @Override
    public int setSessionParamEx(int key, String value, int option) {
        service.ensureClient();
        return service.audioClient.startRecordCall(key, value, option);
    }

    /**
     * Handles code 25; the mode goes to stopRecordCall.
     */
    @Override
    public int setNetworkMode(int mode) {
        service.ensureClient();
        return service.audioClient.stopRecordCall(mode);
    }

    /**
     * Handles code 28; all seven arguments go to InitEx in the order they were read.
     */
    @Override
    public int startUpload(int id, String source, String target, String name, String extra, int start, int end) {
        service.ensureClient();
        return service.audioClient.InitEx(id, source, target, name, extra, start, end);
    }

    /**
     * Handles code 29; it replies with RecordAndPlay's result.
     */
    @Override
    public int startPlayback() {
        service.ensureClient();
        return service.audioClient.RecordAndPlay();
    }

    /**
     * Handles code 30; its four arguments go to SetAudioMix.
     */
    @Override
    public int setDeviceConfig(int device, int key, int value, String extra) {
        service.ensureClient();
        return service.audioClient.SetAudioMix(device, key, value, extra);
    }

    /**
     * Handles code 31; it replies with GetAudioMixState for the given int.
     */
    @Override
    public int getCodecState(int codec) {
        service.ensureClient();
        return service.audioClient.GetAudioMixState(codec);
    }

    /**
     * Handles code 32; two ints go to RecordAudio.
     */
    @Override
    public int setIntParam(int key, int value) {
        service.ensureClient();
        return service.audioClient.RecordAudio(key, value);
    }

    /**
     * Handles code 33; it replies with IsAudioRecording's int.
     */
    @Override
    public int getRecordState() {
        service.ensureClient();
        return service.audioClient.IsAudioRecording();
    }

    /**
     * Handles code 34; the reply is the string StopRecordAudio returns.
     */
    @Override
    public String getVersion() {
        service.ensureClient();
        return service.audioClient.StopRecordAudio();
    }

    /**
     * Handles code 35; a string, an int and a string go to PlayAudio.
     */
    @Override
    public int sendUserMessage(String userId, int type, String message) {
        service.ensureClient();
        return service.audioClient.PlayAudio(userId, type, message);
    }

    /**
     * Handles code 36; the string and flag go to PausePlayAudio.
     */
    @Override
    public int setMicEnabled(String userId, boolean enabled) {
        service.ensureClient();
        return service.audioClient.PausePlayAudio(userId, enabled);
    }

    /**
     * Handles code 37; the string goes to GetAudioPlayPos.
     */
    @Override
    public int joinChannel(String channel) {
        service.ensureClient();
        return service.audioClient.GetAudioPlayPos(channel);
    }

    /**
     * Handles code 38; the string goes to AudioDuration.
     */
    @Override
    public int getUserState(String userId) {
        service.ensureClient();
        return service.audioClient.AudioDuration(userId);
    }

    /**
     * Handles code 39; the string goes to StopPlayAudio.
     */
    @Override
    public int leaveChannel(String channel) {
        service.ensureClient();
        return service.audioClient.StopPlayAudio(channel);
    }

    /**
     * Handles code 40; the string goes to IsAudioPlaying.
     */
    @Override
    public int getUserNetwork(String userId) {
        service.ensureClient();
        return service.audioClient.IsAudioPlaying(userId);
    }

    /**
     * Handles code 41; the string and int go to SetAudioPlayPos.
     */
    @Override
    public int setUserMute(String userId, int mute) {
        service.ensureClient();
        return service.audioClient.SetAudioPlayPos(userId, mute);
    }

    /**
     * Handles code 42; the reply is a float from PlayAudioVolume.
     */
    @Override
    public float getPlayerVolume(String player, int channel) {
        service.ensureClient();
        return service.audioClient.PlayAudioVolume(player, channel);
    }

    /**
     * Handles code 43; the reply is a float from RecordAudioVolume.
     */
    @Override
    public float getTrafficLevel(int type) {
        service.ensureClient();
        return service.audioClient.RecordAudioVolume(type);
    }

    /**
     * Handles code 44; it replies with IsAudioRecordAndPlaying's int.
     */
    @Override
    public int getHeartbeat() {
        service.ensureClient();
        return service.audioClient.IsAudioRecordAndPlaying();
    }

    /**
     * Handles code 45; it replies with StopRecordPlay's result.
     */
    @Override
    public int getDeviceCount() {
        service.ensureClient();
        return service.audioClient.StopRecordPlay();
    }

    /**
     * Handles code 46; it replies with ReleaseEx's result.
     */
    @Override
    public int release() {
        service.ensureClient();
        return service.audioClient.ReleaseEx();
    }

    /**
     * Handles code 47; the string and int go to PlayAudioFromFile.
     */
    @Override
    public int setUserVolume(String userId, int volume) {
        service.ensureClient();
        return service.audioClient.PlayAudioFromFile(userId, volume);
    }

    /**
     * Handles code 48; its five arguments go to UploadAudio in read order.
     */
    @Override
    public int startRecord(int type, String path, int format, String name, String extra) {
        service.ensureClient();
        return service.audioClient.UploadAudio(type, path, format, name, extra);
    }

    /**
     * Handles code 49; two ints and a string go to DownloadAudio.
     */
    @Override
    public int setStringParam(int key, int index, String value) {
        service.ensureClient();
        return service.audioClient.DownloadAudio(key, index, value);
    }

    /**
     * Handles code 50; the float goes to AdjustAudioRecordVol.
     */
    @Override
    public int setMicGain(float gain) {
        service.ensureClient();
        return service.audioClient.AdjustAudioRecordVol(gain);
    }

    /**
     * Handles code 51; the float goes to AdjustAudioPlayVol.
     */
    @Override
    public int setOutputGain(float gain) {
        service.ensureClient();
        return service.audioClient.AdjustAudioPlayVol(gain);
    }

    /**
     * Handles code 52; its five arguments go to ConvertDyaFormat in read order.
     */
    @Override
    public int setRemoteAudio(String userId, int mode, String extra, int rate, int channels) {
        service.ensureClient();
        return service.audioClient.ConvertDyaFormat(userId, mode, extra, rate, channels);
    }

    /**
     * Handles code 53; the string goes to printLog, whose int is the reply.
     */
    @Override
    public int getUserCodec(String userId) {
        service.ensureClient();
        return service.audioClient.printLog(userId);
    }
}
