/*
 * Static logging facade that sends messages to a pluggable ILogger under a default tag and is
 * configured once from a ConfigBundle. Two switches govern output: sLogout silences only the
 * built-in Android logger, while sDebug gates just the debug methods; the d methods always
 * forward.
 */
package com.zallarix.sdk.channel.core.misc.log;

import com.zallarix.sdk.channel.core.ConfigBundle;

/**
 * 日志类
 */
@SuppressWarnings("unused")
public class LogTool {

    private static final String TAG = "channelSdk";

    /**
     * AndroidLogger reads this on every call; a logger supplied through the bundle ignores it.
     */
    static boolean sLogout = true;
    /**
     * Checked only by the debug overloads, not by d.
     */
    private static boolean sDebug = false;

    private static ILogger sLogger = new AndroidLogger();

    public static void init(ConfigBundle configBundle) {
        sLogout = configBundle.getBoolean("logout", sLogout);
        // The existing logger is passed as the fallback argument.
        sLogger = configBundle.getObject("logger", ILogger.class, sLogger);

        sDebug = configBundle.getBoolean("loggerDebug", sDebug);

        // Logged after all settings are read, so it reports the final values and goes through the
        // chosen logger.
        i("logTool init, logout: " + sLogout + ", debug: " + sDebug + ", logger: " + sLogger.getClass().getSimpleName());
    }

    public static void i(String message) {
        sLogger.info(TAG, message);
    }

    public static void d(String message) {
        sLogger.debug(TAG, message);
    }

    public static void w(String message) {
        sLogger.warn(TAG, message);
    }

    public static void e(String message) {
        sLogger.error(TAG, message);
    }

    public static void i(String tag, String message) {
        sLogger.info(tag, message);
    }

    public static void d(String tag, String message) {
        sLogger.debug(tag, message);
    }

    public static void w(String tag, String message) {
        sLogger.warn(tag, message);
    }

    public static void e(String tag, String message) {
        sLogger.error(tag, message);
    }

    /**
     * With loggerDebug false these calls do nothing, whatever the logger.
     */
    public static void debug(String message) {
        if (sDebug) {
            sLogger.debug(TAG, message);
        }
    }

    public static void debug(String tag, String message) {
        if (sDebug) {
            sLogger.debug(tag, message);
        }
    }

    /**
     * 使用Android默认的log模块
     */
    static class AndroidLogger implements ILogger {
        @Override
        public void info(String tag, String message) {
            // Each level checks the flag at call time, so later changes take effect at once.
            if (sLogout) {
                android.util.Log.i(tag, message);
            }
        }

        @Override
        public void debug(String tag, String message) {
            if (sLogout) {
                android.util.Log.d(tag, message);
            }
        }

        @Override
        public void warn(String tag, String message) {
            if (sLogout) {
                android.util.Log.w(tag, message);
            }
        }

        @Override
        public void error(String tag, String message) {
            if (sLogout) {
                android.util.Log.e(tag, message);
            }
        }
    }
}
