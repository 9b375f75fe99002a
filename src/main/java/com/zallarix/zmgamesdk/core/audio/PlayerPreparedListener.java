package com.zallarix.zmgamesdk.core.audio;

import android.media.MediaPlayer;

/**
 * Playback is started by playAudio right after prepare; this only sees that the player has no
 * stale position.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PlayerPreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
