/*
 * Two compile-time string constants; split on spaces, VERSION gives three tokens ending in 1.0.0.
 */
package com.zallarix.common;

/**
 * 音频库Java部分的版本信息；VERSION以空格分隔，最后一段是版本号
 */
public class BuildInfo {
    public static final String VERSION = "audio java 1.0.0";
    public static final String BUILD_TIME = "unknown";
}
