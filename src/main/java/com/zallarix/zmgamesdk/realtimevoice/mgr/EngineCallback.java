/*
 * Forwards call-state changes from the realtime voice library to the audio engine, but only after
 * the room has marked audio as successfully connected.
 */
package com.zallarix.zmgamesdk.realtimevoice.mgr;

import com.zallarix.zmgamesdk.realtimevoice.CallStateListener;

/**
 * 音频连接成功时，把语音库的状态变化转发给音频引擎
 */
class EngineCallback implements CallStateListener
{
    final RtvManager manager;

    EngineCallback(RtvManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int state)
    {
        if (manager.room.getAudioSuccess()) {
            manager.voiceEngine.switchPauseOrResume(state);
        }
    }
}
