package com.zallarix.zmgamesdk.lobby;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selrarix.gameframework.Launcher;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.m2csm.baidu.servers.NodeServer;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;

import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Test side of the node-server link: launches the program as the manifest starts it, logs in on the
 * game servers' stand-in, reads what its node server got and collects the lobby responses the game
 * receives.
 */
public final class LobbyHost {
    final ActivityController<? extends Activity> controller;
    public final List<BaseResponse> responses = new CopyOnWriteArrayList<>();

    private final GameServers servers;
    private int uid;

    /** With the game servers' stand-in as the node server (see login(String), got). */
    public LobbyHost(GameServers servers) throws Exception {
        this.servers = servers;
        controller = Launcher.build();

        controller.setup();
        assertNotNull(SdkCore.getInstance());
        LobbySDK.getDefault().registerResponseCallback(r -> responses.add(r));
    }

    /**
     * Logs in through the program's own path (LoginLauncher) with a new account on the stand-in,
     * until the login is over (state 3); returns the uid the server gave it.
     */
    public int login(String name) throws InterruptedException {
        uid = ServerLogin.as(servers, name);
        return uid;
    }

    /** The body of the next frame with this command the stand-in's node server got from us, waiting up to 5 s. */
    public ByteBuffer got(int cmd) throws InterruptedException {
        return got(cmd, 5000);
    }

    /** As got(cmd), waiting up to the given time; null when none came. */
    public ByteBuffer got(int cmd, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            for (NodeServer.Frame frame : servers.node.received) {
                if (frame.uid == uid && frame.cmd == cmd && servers.node.received.remove(frame)) {
                    return frame.body();
                }
            }
            idle(10);
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Creates a room as the logged-in player, the stand-in accepting it; returns its id. */
    public int createRoom() throws Exception {
        LobbySDK.getDefault().createLobby(new com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting().setRoomName("r"));
        int id = await(com.zallarix.zmgamesdk.lobby.response.LobbyCreateResponse.class, r -> true).getRoomId();
        await(com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse.class, r -> true);
        idle(10);
        return id;
    }

    /** Moves the clock on in 50 ms steps (idleFor jumps the clock first), running what falls due. */
    public static void idle(long millis) {
        for (long left = millis; left > 0; left -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
        }
    }

    /** Runs the main looper until the condition holds, up to 5 s (for work handed over by other threads). */
    public static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(10);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    public static String str(ByteBuffer b) {
        byte[] s = new byte[b.getShort()];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    /** The fields written as the server writes them: byte, short, int, or a string with a 2-byte length. */
    static byte[] body(Object... fields) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        for (Object f : fields) {
            if (f instanceof Byte) {
                out.writeByte((Byte) f);
            } else if (f instanceof Short) {
                out.writeShort((Short) f);
            } else if (f instanceof Integer) {
                out.writeInt((Integer) f);
            } else {
                byte[] s = ((String) f).getBytes(StandardCharsets.UTF_8);
                out.writeShort(s.length);
                out.write(s);
            }
        }
        return body.toByteArray();
    }

    /** Waits up to 5 s for a response that matches (responses are dispatched on a background thread). */
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse> T await(Class<T> type, Predicate<T> match) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (BaseResponse r : responses) {
                if (type.isInstance(r) && match.test((T) r)) {
                    return (T) r;
                }
            }
            idle(1);
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + responses);
    }

    /** Leaves any room (the SDK's state is process-wide and outlives the test), then closes the game. */
    public void close() {
        LobbyManager.getInstance().leaveLobby();
        idle(10);
        ServerLogin.end();
        Activity a = controller.get();
        if (!a.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
