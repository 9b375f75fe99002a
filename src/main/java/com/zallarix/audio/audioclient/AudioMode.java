/*
 * Maps three AudioManager modes to enum constants. getValue gives the system int for setMode, and
 * fromValue turns a system int back into a constant.
 */
package com.zallarix.audio.audioclient;

import android.media.AudioManager;

/**
 * 通话时使用的系统音频模式
 */
public enum AudioMode {
    MODE_NORMAL(AudioManager.MODE_NORMAL),
    MODE_IN_CALL(AudioManager.MODE_IN_CALL),
    MODE_IN_COMMUNICATION(AudioManager.MODE_IN_COMMUNICATION);

    private final int value;

    AudioMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any other mode, such as MODE_RINGTONE, falls back to MODE_NORMAL.
     */
    static AudioMode fromValue(int value) {
        for (AudioMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return MODE_NORMAL;
    }
}
