/*
 * When playback ends, deletes the decrypted temp copy; if no callback is registered or the first
 * callback's state is enabled, it also resumes paused music and clears currentKey so the same path
 * can play again. It then passes the player's isPlaying result to the realtime voice manager's
 * onResume.
 */
package com.zallarix.zmgamesdk.core.audio;

import android.media.MediaPlayer;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
	{
		final AudioPlayer player;

		PlaybackCompletionListener(AudioPlayer player)
		{
			this.player = player;
		}

		@Override
		public void onCompletion(MediaPlayer mediaPlayer)
		{
            Logger.verbose("");
            this.player.deleteTempFile();
			AudioStateProvider provider = player.callbacks.getFirst();
			boolean interrupted = true;
			if (provider != null) {
                interrupted = provider.getState().getEnabled();
            }
			if (interrupted)
			{
                player.resumeMusic();
                player.currentKey = "";
			}

            SdkCore.getInstance().getRealtimeVoiceManager().onResume(this.player.isPlaying());
		}
	}
