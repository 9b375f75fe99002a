package com.selrarix.gameframework;

import android.content.Context;
import android.content.Intent;

import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgame.ZMGame;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The manifest's launcher activity, about to be started as Android starts it. */
public final class Launcher {
    private Launcher() {
    }

    /**
     * Not yet set up; its intent carries "hostaddress" pointing at this machine. The SDK reaches the
     * game servers' stand-in, never the hosts the code names: a test class that starts its own points
     * the SDK at it first, else one is started here for the class (one JVM each).
     */
    public static ActivityController<? extends GameActivity> build() throws Exception {
        if (!UrlConfig.testMode) {
            GameServers.shared().pointSdkAtIt();
        }
        // Vsync only as the clock moves: the game reposts its frame callback on every frame.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("hostaddress", "127.0.0.1");
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(GameActivity.class), intent);
    }

    /** The SDK bridge the launcher activity made, which the engine calls. */
    public static ZMGame zmGame(GameActivity game) throws ReflectiveOperationException {
        java.lang.reflect.Field f = game.getClass().getDeclaredField("m_zmGame");
        f.setAccessible(true);
        return (ZMGame) f.get(game);
    }
}
