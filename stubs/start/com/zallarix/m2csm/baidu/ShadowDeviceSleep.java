package com.zallarix.m2csm.baidu;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that SystemClock.sleep off the main thread blocks for the time asked, as
 * on a device. Robolectric's own sleep returns at once and moves its clock on, so the SDK's network
 * loop spins, runs the clock ahead and drops the node link (its heartbeats seem unanswered). On the
 * main thread sleep keeps Robolectric's behaviour. Listed by the start and the tests that log in:
 * {@code @Config(shadows = ShadowDeviceSleep.class)}.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        // As SystemClock.sleep: the whole time, an interrupt kept for the caller.
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = end - System.nanoTime(); left > 0; left = end - System.nanoTime()) {
            try {
                Thread.sleep(left / 1_000_000L, (int) (left % 1_000_000L));
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
