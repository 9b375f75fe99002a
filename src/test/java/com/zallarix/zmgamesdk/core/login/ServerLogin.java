package com.zallarix.zmgamesdk.core.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.lobby.LobbyHost;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Logs the SDK in as the program does (LoginLauncher), with a new account on the game servers' stand-in. */
public final class ServerLogin {
    private ServerLogin() {
    }

    /** Until the login is over (state 3), up to 20 s; returns the uid the server gave the account. */
    public static int as(GameServers servers, String name) throws InterruptedException {
        servers.accounts.add(name, "pw");
        return again(name);
    }

    /** As as(servers, name), with the account that as() added before (logged out since). */
    public static int again(String name) throws InterruptedException {
        List<Integer> states = new CopyOnWriteArrayList<>();
        SdkCore.getInstance().getEventCenter().addListener((from, to) -> states.add(to));
        LoginLauncher.startAccountLogin(name, "pw");
        long end = System.currentTimeMillis() + 20000;
        while (!states.contains(3) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertEquals(3, SdkCore.getInstance().getEventCenter().getCurrentId());
        return SdkCore.getInstance().getUserInfo().zmId;
    }

    /**
     * Logs out as the game does, whatever the link's state (so no relogin is left armed), and ends
     * the node link, so the next test starts logged out (the SDK's state outlives it).
     */
    public static void end() {
        AtomicBoolean done = new AtomicBoolean();
        ZMGameSDK.defaultSDK().logout(new ResultCallback() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinished() {
                done.set(true);
            }
        });
        try {
            LobbyHost.until(done::get);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
    }
}
