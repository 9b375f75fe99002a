package com.selrarix.gameframework;

import android.media.MediaPlayer;

/**
 * Background music. Music that was playing when the game paused starts again when it resumes.
 */
public class MusicPlayer {
    private MediaPlayer m_player;
    private boolean m_resumeOnStart;

    public MusicPlayer(GameActivity activity) {
    }

    public void onPause() {
        if (m_player != null && m_player.isPlaying()) {
            m_player.pause();
            m_resumeOnStart = true;
        }
    }

    public void onResume() {
        if (m_player != null && m_resumeOnStart) {
            m_player.start();
            m_resumeOnStart = false;
        }
    }
}
