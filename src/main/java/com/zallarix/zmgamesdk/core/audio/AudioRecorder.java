/*
 * Wraps one MediaRecorder that writes to filePath, which setFilePath must set before
 * startRecording. startRecording first calls stopRecording, so at most one recorder is held.
 * stopRecording releases the recorder and clears the field, and getMaxAmplitude then reads the
 * null field as not recording. Once recording has stopped, hasValidHeader checks the file's magic,
 * getAudioDuration reads its length and deleteFile removes it.
 */
package com.zallarix.zmgamesdk.core.audio;

import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Records the microphone into an AMR-NB file.
 */
public class AudioRecorder {

    /**
     * The magic that starts every AMR-NB file.
     */
    public static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};

    private MediaRecorder recorder;
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void startRecording() {
        stopRecording();
        // The setup order matters: source, then output format, then encoder, then output file,
        // then prepare. MediaRecorder throws IllegalStateException when this order is broken, and
        // the catch below handles that.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.error("AudioRecorder start failed " + e.getMessage());
            // After a failed start the recorder is released and nulled, so stopRecording and
            // getMaxAmplitude treat it as not recording.
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded; the file is then left incomplete.
                Logger.error("AudioRecorder stop failed " + e.getMessage());
            }
            // Release runs even when stop threw, so the native recorder is freed either way.
            recorder.release();
            recorder = null;
        }
    }

    public void deleteFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * True when the recorded file starts with the AMR magic.
     */
    public boolean hasValidHeader() {
        byte[] head = new byte[AMR_HEADER.length];
        try (FileInputStream in = new FileInputStream(filePath)) {
            // A file shorter than six bytes counts as invalid. A missing file raises
            // FileNotFoundException, lands in the catch and also yields false.
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return Arrays.equals(head, AMR_HEADER);
    }

    /**
     * The peak amplitude since the last call, 0 when not recording.
     */
    public int getMaxAmplitude() {
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Length of the audio file in ms, 0 when it can't be read.
     */
    public static int getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a string of milliseconds. A NumberFormatException from parseInt is a
            // RuntimeException, so it returns 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing left to free
            }
        }
    }
}
