/*
 * Logs the MediaPlayer's error codes, then resets playback through its owning AudioPlayer.
 */
package com.zallarix.zmgamesdk.core.audio;

import android.media.MediaPlayer;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * A playback error stops the player and gives the music back.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final AudioPlayer player;

    PlayerErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.error("CCAudioPlayer onError what=" + what + ", extra=" + extra);
        player.stopPlayback();
        player.resumeMusic();
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
