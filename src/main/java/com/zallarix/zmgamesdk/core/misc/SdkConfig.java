/*
 * Holds process-wide settings as public mutable static fields, each starting at its default value.
 */
package com.zallarix.zmgamesdk.core.misc;

public class SdkConfig {
    private static String fallbackKey = "";

    public static boolean debugEnabled = false;
    public static boolean testMode = false;
    public static boolean loggingEnabled = true;
    public static int maxRetries = 0;
    public static int lastErrorCode = 0;
    public static boolean enabled = true;
}
