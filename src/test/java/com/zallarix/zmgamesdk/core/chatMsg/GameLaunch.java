package com.zallarix.zmgamesdk.core.chatMsg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selrarix.gameframework.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the program as the manifest's launcher does, so the SDK is set up by ZMGame. */
public final class GameLaunch {
    public final ActivityController<? extends GameActivity> controller;
    public final GameActivity game;

    private GameLaunch(ActivityController<? extends GameActivity> controller) {
        this.controller = controller;
        this.game = controller.get();
    }

    public static GameLaunch start() throws Exception {
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("hostaddress", "127.0.0.1");
        ActivityController<? extends GameActivity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(GameActivity.class), intent);
        c.setup();
        GameLaunch launch = new GameLaunch(c);
        idle(50);
        return launch;
    }

    public void stop() {
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in small steps until the condition holds, for at most 5 s of real time. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(10);
            Thread.sleep(5);
        }
        return true;
    }
}
