package com.zallarix.zmgamesdk.archive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selrarix.gameframework.EngineLog;
import com.selrarix.gameframework.Launcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the program as the manifest does (launcher activity, so ZMGame runs initSDK) and reads the engine log. */
public final class GameLaunch {
    private GameLaunch() {
    }

    public static ActivityController<? extends Activity> launch() throws Exception {
        ActivityController<? extends Activity> c = Launcher.build();
        c.setup();
        idle(50);
        return c;
    }

    /** Makes the active network connected of the given type (ConnectivityManager.TYPE_*), or none for -1. */
    public static void setNetwork(int type) {
        setNetwork(type, 0);
    }

    /** As setNetwork(type), with a mobile subtype (TelephonyManager.NETWORK_TYPE_*). */
    public static void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in 20 ms steps until the condition holds, up to 10 s of wall time. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(20);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static List<String> engineLines() {
        return EngineLog.lines();
    }
}
