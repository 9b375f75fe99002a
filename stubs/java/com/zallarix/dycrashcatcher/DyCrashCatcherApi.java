package com.zallarix.dycrashcatcher;

import android.util.Log;

/**
 * Stand-in for the native crash catcher, a native library (signal handlers that write native crash
 * reports into a directory) that is not available here. Native crashes are not caught; Java
 * crashes are still written by the SDK's own handler.
 */
public class DyCrashCatcherApi {

    private static final String TAG = "DyCrashCatcher";

    /**
     * @param dir      directory the reports would go to
     * @param project  project name put in the reports
     * @param mobileId the user's mobile id put in the reports
     */
    public void RunCrashCatcher(String dir, String project, int mobileId) {
        Log.w(TAG, "native crash catcher not available, dir: " + dir + ", project: " + project);
    }
}
