/*
 * Plays voice messages through one shared MediaPlayer and switches the speaker as a headset is
 * plugged in or out. playAudio decrypts the given file into the external cache with
 * AudioEncryptUtil, points the player at that copy, prepares it synchronously and starts it,
 * pausing other music first. PlaybackCompletionListener and stopPlayback later remove the copy
 * through deleteTempFile. currentKey holds the source path being played, so a second tap on the
 * same path stops playback instead of restarting it. The constructor needs the SDK activity and
 * registers this object for headset plug broadcasts.
 */
package com.zallarix.zmgamesdk.core.audio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.io.IOException;

public class AudioPlayer extends BroadcastReceiver
{
	String currentKey = "";
	/**
	 * Keyed state providers; PlaybackCompletionListener reads the first one to decide whether to
	 * resume music and clear currentKey.
	 */
	HashList<String, AudioStateProvider> callbacks;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer mediaPlayer;
	private Activity activity;
	/**
	 * Set only when pauseMusic found music active, so resumeMusic undoes only a pause this player
	 * caused.
	 */
	private boolean headsetMusicPaused;
	private AudioManager audioManager;
    /**
     * The path handed to MediaPlayer, normally the decrypted temp copy; deleteTempFile removes
     * whatever file it names.
     */
    private String playPath = "";

    public AudioPlayer()
	{
        mediaPlayer = new MediaPlayer();
		activity = ZMGameSDK.defaultSDK().getActivity();
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null)
		{
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		callbacks = new HashList<String, AudioStateProvider>();
		activity.registerReceiver(this, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
		initPlayer();
	}

	public void addCallback(String key, AudioStateProvider callback)
	{
		callbacks.put(key, callback);
	}

	public void detachCallback(String key)
	{
		AudioStateProvider callback = callbacks.get(key);
		if (callback != null)
		{
			callbacks.update(key, callback);
		}
	}

	public void removeCallback(String key)
	{
		callbacks.remove(key);
	}

	private void initPlayer()
	{
		completionListener = new PlaybackCompletionListener(this);
		mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
		mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
	}

	// 播放语音
    public boolean playAudio(String path, String fileName)
	{
        boolean ret = true;
		if (isPlaying())
		{
			mediaPlayer.stop();
            // The same path while playing acts as a toggle: playback stays stopped, the temp copy
            // is deleted and false is returned.
            if (currentKey.equals(path)) {
                Logger.error("第二次点击同一语音播放");
                currentKey = "";
                deleteTempFile();
                ret =  false;
            }
		}

        if (ret == true) {
            pauseMusic();

            currentKey = path;
            playPath = path;
            // reset puts the player back in the idle state so setDataSource can be called again
            // after a stop or completion.
            mediaPlayer.reset();

            if (path.endsWith("")) {
                Logger.debug("audio play audio file " + path);
                // playPath switches to the decrypted copy so later deletion targets the copy; a
                // failed decryption returns false with other music already paused.
                File patchFile = AudioEncryptUtil.decryptToTempFile(path, activity.getApplication().getExternalCacheDir(), fileName);
                if (patchFile == null){
                    Logger.debug("录音文件解密失败");
                    return false;
                }
                playPath = patchFile.getAbsolutePath();
            } else if (path.endsWith("")) {
                Logger.debug("CCAudioPlayer.playAudio: decrypt mdya");

                File tempFile = AudioEncryptUtil.decryptToFile(path, activity.getApplication().getExternalCacheDir());
                if (tempFile == null) {
                    Logger.debug("");
                    return false;
                }
                playPath = tempFile.getAbsolutePath();
            }

            try {
                mediaPlayer.setDataSource(playPath);
                mediaPlayer.setOnCompletionListener(completionListener);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks until the source is ready; any failure here returns false without
                // starting.
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                return false;
            } catch (IllegalStateException e) {
                return false;
            } catch (IOException e) {
                return false;
            }


            // A muted music stream only shows a toast; playback still starts.
            if(isMuted())
            {
                SdkCore.getInstance().showToast(R.string.the_photo_is_mute_please_up_volumn);
            }

            mediaPlayer.start();
        }
		return ret;
	}

    public void resumeMusic()
    {
        if (headsetMusicPaused)
        {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "togglepause");
            activity.sendBroadcast(intent);
            // Clearing the flag makes a second call send nothing.
            headsetMusicPaused = false;
        }
    }

	// 暂停播放其他音乐
	private void pauseMusic()
	{
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		if (audioManager != null && audioManager.isMusicActive())
		{
			headsetMusicPaused = true;
		}
		activity.sendBroadcast(intent);
	}

	public boolean isPlaying()
	{
		return mediaPlayer.isPlaying();
	}

	// 停止播放
	public void stopPlayback()
	{
        // Clearing currentKey means the next playAudio on the same path starts fresh instead of
        // toggling off.
        currentKey = "";
		mediaPlayer.stop();
		deleteTempFile();
	}


	final void deleteTempFile()
	{
        // Does nothing before any playback; only a regular file is deleted, and a failed delete is
        // only logged.
        if (TextUtils.isEmpty(playPath)) return;

        File file = new File(playPath);
        if (file.isFile()) {
            boolean is = file.delete();
            if (false == is) {
                Logger.error("CCAudioPlayer delete file failed");
            }
        }
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction()))
		{
			// ACTION_HEADSET_PLUG reports 1 for plugged and 0 for unplugged; a missing extra
			// defaults to 0 and turns the speaker on.
			int state = intent.getIntExtra("state", 0);
			if (state == 1)
			{
				disableSpeaker();
			} else if (state == 0)
			{
				enableSpeaker();
			}
		}
	}

	public boolean isMuted()
	{
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
	}

	public void enableSpeaker()
	{
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
	}

	public void disableSpeaker()
	{
		audioManager.setSpeakerphoneOn(false);
	}


}
