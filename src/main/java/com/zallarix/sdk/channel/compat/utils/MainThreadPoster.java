package com.zallarix.sdk.channel.compat.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, in the order posted.
 */
public class MainThreadPoster {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    /**
     * Withdraws a task that has not run yet.
     */
    public static void remove(Runnable task) {
        handler.removeCallbacks(task);
    }
}
