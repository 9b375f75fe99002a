/*
 * Declares what a voice engine exposes: setup with a context, listener and config, starting and
 * releasing a call, speaker, route, mode and mute control, and parameter and status queries,
 * mostly returning int codes.
 */
package com.zallarix.audio.manager;

import android.content.Context;

/**
 * 语音引擎接口
 */
public interface VoiceEngineApi {

    int getVersion();

    void setContext(Context context);

    int initEngine(EngineListener engineListener, VoiceEngineConfig voiceEngineConfig);

    int startCall(VoiceEngineCallParam callParam);


    int release();

    int applySettings(ServiceStateListener ServiceStateListener);

    int getStatus();

    int setSpeaker(boolean setLoudspeaker, int setbcuspk);

    int setRoute(boolean setEarpiece, int setbcuspk, int setObjId);

    int setMode(int mode);

    String getParam(int type, String info);

    int setMuted(boolean isMute);
}
