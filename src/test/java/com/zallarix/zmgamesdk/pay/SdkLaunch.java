package com.zallarix.zmgamesdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selrarix.gameframework.Launcher;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the program as the manifest does (the launcher runs ZMGameSDK.initSDK) and
 * looks up views on its screen.
 */
public final class SdkLaunch {
    private SdkLaunch() {
    }

    public static ActivityController<? extends Activity> launch() throws Exception {
        ActivityController<? extends Activity> controller = Launcher.build();
        controller.setup();
        idle(100);
        return controller;
    }

    public static void close(ActivityController<? extends Activity> controller) {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper while the clock moves. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in 10 ms steps until the condition holds, up to 10 s of wall time. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** All views of the given type under root, in tree order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
