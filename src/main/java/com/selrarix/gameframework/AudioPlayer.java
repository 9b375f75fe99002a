/*
 * Streams game sound through one AudioTrack at 44100 Hz, 16-bit stereo. start builds and plays the
 * track, onPause and onResume pause and replay it, and release frees it. Each method but start
 * does nothing when no track exists.
 */
package com.selrarix.gameframework;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * The engine's sound output: one streaming track that plays while the game runs and pauses with it.
 */
public class AudioPlayer {
    static final int SAMPLE_RATE = 44100;

    private AudioTrack m_track;

    public AudioPlayer(long gameFramework) {
    }

    public void start() {
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // Frees any track left by an earlier start first, so calling start twice keeps only the
        // new track.
        release();
        m_track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        m_track.play();
    }

    public void onPause() {
        if (m_track != null) {
            m_track.pause();
        }
    }

    public void onResume() {
        if (m_track != null) {
            m_track.play();
        }
    }

    public void release() {
        if (m_track != null) {
            m_track.release();
            m_track = null;
        }
    }
}
