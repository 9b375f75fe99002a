/*
 * Sets up crash capture. init installs a Java default uncaught-exception handler that passes each
 * crash to the SDK's handleCrash with the crash-log directory and then to the previously installed
 * default handler. It also registers a CallbackCenter listener for code 3 that starts the native
 * crash catcher. The initialized flag lets initNative start that catcher at most once, whether it
 * is called directly or through the listener.
 */
package com.zallarix.zmgamesdk.exception;

import android.content.Context;

import com.zallarix.dycrashcatcher.DyCrashCatcherApi;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.OnGoingListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;

public class ZMExceptionUtil {



    private static boolean initialized = false;

    public static void init(Context context) {
        // The handler is constructed before being installed, so its constructor captures the
        // handler that was the default before this one.
        Thread.setDefaultUncaughtExceptionHandler(new CCUncaughtExceptionHandler("2.066"));
        // The native catcher starts only when callback 3 fires; the listener ignores arg.
        CallbackCenter.addListener(3 , new OnGoingListener() {
            @Override
            public void onGoing(int arg) {
               initNative();/*初始化闪退收集*/
            }
        });
    }

    /**
     * The same directory serves both Java crash files and the native catcher.
     */
    static String getCrashLogPath() {
        return FileManager.getDirPath("CRASH_LOG");
    }

    public static void initNative() {
        if (!initialized) {
            DyCrashCatcherApi crashCatcher = new DyCrashCatcherApi();
            // Reads mobileId directly, so the SDK's RtvState must already exist when this runs.
            crashCatcher.RunCrashCatcher(getCrashLogPath(), SdkConfig.projectName , SdkCore.getInstance().getRtvState().mobileId);
            initialized = true;
        }
    }

    public static class CCUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        private String appVersion;

        /**
         * This is the default handler captured at construction, and it is called after the SDK
         * records the crash.
         */
        private Thread.UncaughtExceptionHandler defaultHandler;

        public CCUncaughtExceptionHandler(String appVersion) {
            this.appVersion = appVersion;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // The SDK writes its crash record first, then the captured default handler runs so
            // normal crash handling still happens.
            ZMGameSDK.defaultSDK().handleCrash(ZMExceptionUtil.getCrashLogPath() , t, e);
            defaultHandler.uncaughtException(t, e);
        }

        private static final String deviceInfo =
                new StringBuilder()
                        .append("Product:").append(android.os.Build.PRODUCT).append('\n')
                        .append("CPU_ABI:").append(android.os.Build.CPU_ABI).append('\n')
                        .append("TAGS:").append(android.os.Build.TAGS).append('\n')
                        .append("VERSION_CODES.BASE:").append(android.os.Build.VERSION_CODES.BASE).append('\n')
                        .append("MODEL:").append(android.os.Build.MODEL).append('\n')
                        .append("SDK:").append(android.os.Build.VERSION.SDK_INT).append('\n')
                        .append("VERSION.RELEASE:").append(android.os.Build.VERSION.RELEASE).append('\n')
                        .append("DEVICE:").append(android.os.Build.DEVICE).append('\n')
                        .append("DISPLAY:").append(android.os.Build.DISPLAY).append('\n')
                        .append("BRAND:").append(android.os.Build.BRAND).append('\n')
                        .append("BOARD:").append(android.os.Build.BOARD).append('\n')
                        .append("FINGERPRINT:").append(android.os.Build.FINGERPRINT).append('\n')
                        .append("ID:").append(android.os.Build.ID).append('\n')
                        .append("MANUFACTURER:").append(android.os.Build.MANUFACTURER).append('\n')
                        .append("USER:").append(android.os.Build.USER)
                        .toString();

    }

}
