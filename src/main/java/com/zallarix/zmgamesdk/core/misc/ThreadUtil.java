package com.zallarix.zmgamesdk.core.misc;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (now, or after a delay) or on a background pool. A runnable posted
 * to the main thread can be taken back with cancel/removeCallbacks while it still waits.
 */
public class ThreadUtil {

    private static Handler mainHandler;
    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadUtil-background");
        t.setDaemon(true);
        return t;
    });

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Queued on the main thread, also when called from it. */
    public static void post(Runnable r) {
        main().post(r);
    }

    public static void postToMain(Runnable r) {
        main().post(r);
    }

    public static void executeOnMain(Runnable r) {
        main().post(r);
    }

    /** Run at once when already on the main thread, otherwise queued there. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main().post(r);
        }
    }

    public static void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    public static void runOnMain(Runnable r) {
        runOnUiThread(r);
    }

    public static void postDelayed(long delayMillis, Runnable r) {
        main().postDelayed(r, delayMillis);
    }

    public static void runDelayed(long delayMillis, Runnable r) {
        main().postDelayed(r, delayMillis);
    }

    public static void schedule(long delayMillis, Runnable r) {
        main().postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        main().removeCallbacks(r);
    }

    public static void removeCallbacks(Runnable r) {
        main().removeCallbacks(r);
    }

    /** Queued on the main thread: the float-menu views register themselves once their menus exist. */
    public static void execute(Runnable r) {
        main().post(r);
    }

    /** Queued on the main thread: its callers hand it listeners that update views. */
    public static void runAsync(Runnable r) {
        main().post(r);
    }

    public static void runOnBackground(Runnable r) {
        background.execute(r);
    }
}
