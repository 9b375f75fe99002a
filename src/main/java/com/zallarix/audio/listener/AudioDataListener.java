/*
 * Single callback carrying a type, a result code, and a byte buffer with its valid length.
 */
package com.zallarix.audio.listener;

/**
 * 音频数据回调（音频格式转换结果）
 */
public interface AudioDataListener {
    void onAudioData(int type, int result, byte[] data, int len);
}
