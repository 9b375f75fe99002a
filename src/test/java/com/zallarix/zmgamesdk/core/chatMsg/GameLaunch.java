package com.zallarix.zmgamesdk.core.chatMsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrarix.gameframework.GameActivity;
import com.selrarix.gameframework.Launcher;

import org.robolectric.android.controller.ActivityController;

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
        ActivityController<? extends GameActivity> c = Launcher.build();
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
