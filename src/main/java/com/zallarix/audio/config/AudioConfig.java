package com.zallarix.audio.config;

/**
 * 音频参数
 */
public class AudioConfig {
}
