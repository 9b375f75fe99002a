package com.zallarix.zmgamesdk.core.misc;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.text.SimpleDateFormat;

public class TimeUtil {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * Returns the current time in milliseconds.
     *
     * @return The current time in ms.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns the elapsed milliseconds since a point of time, specified by a time millis value.
     *
     * @param time A point of time, as a number of milliseconds since midnight, January 1, 1970 UTC.
     * @return The elapsed milliseconds.
     */
    public static long elapsedSince(long time) {
        return now() - time;
    }

    /**
     * Waits until a condition is finished, timeout, or error.
     *
     * @param timeout   wait timeout in ms.
     * @param interval  check interval in ms.
     * @param condition condition to wait.
     * @return is timeout.
     */
    public static boolean waitUntil(long timeout, long interval, Condition condition) {
        // The condition is checked before each sleep, so one already done returns false at once; a
        // null condition waits the full timeout.
        long now = System.currentTimeMillis();
        while (null == condition || !condition.isDone()) {
            SystemClock.sleep(interval);

            long elapse = System.currentTimeMillis() - now;
            // A negative elapsed time after a backwards clock jump also ends the wait as a
            // timeout; timeout 0 returns after one interval.
            if (elapse < 0 || elapse >= timeout) {
                return true;
            }
        }

        return false;
    }

}
