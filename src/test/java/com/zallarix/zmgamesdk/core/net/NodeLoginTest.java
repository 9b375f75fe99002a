/*
 * Drives the node-server part of the login by hand on a pool thread. The thread resets the node
 * link and session state, connects to the local node port, starts the UDP loop, fetches the key,
 * and calls LoginTask.login. The tests then check RtvState, the gift status, the state-change
 * events, and the commands the node server received. The servers start once per class with one
 * reserved phone account and an update text. setUp clears the node's received frames and login log
 * so each test sees only its own. tearDown stops the UDP loop, resets the node, and shuts the pool
 * down.
 */
package com.zallarix.zmgamesdk.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.gifts.IGetGiftStatus;
import com.zallarix.zmgamesdk.core.protocol.KeyProtocol;
import com.zallarix.zmgamesdk.core.protocol.LoginTask;
import com.zallarix.zmgamesdk.core.session.RtvState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The login's node-server session as LoginTask.loginWithAddress runs it: connect, key (0x10) and
 * login (0x11), against the game servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class NodeLoginTest {
    /**
     * A phone-number account written with a mail suffix, so the test can check that zmName drops
     * the suffix.
     */
    private static final String PHONE = "13800000000@accounts.example";
    private static GameServers servers;
    /**
     * JUnit creates a new instance for each test, so each test gets its own pool, which tearDown
     * shuts down.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    @BeforeClass
    public static void startServers() throws IOException {
        servers = GameServers.start();
        servers.accounts.add(PHONE, "pw");
        // The reservation makes a successful login's extra info grant the gift.
        servers.node.reservations.add(PHONE);
        // The refused-login test expects this text back in RtvState.updateInfo.
        servers.node.updateInfo = "please update";
    }

    @AfterClass
    public static void stopServers() {
        servers.close();
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        servers.pointSdkAtIt();
        Robolectric.buildActivity(MainActivity.class).setup();
        servers.node.received.clear();
        servers.node.logins.clear();
    }

    @After
    public void tearDown() {
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
        pool.shutdownNow();
    }

    /** The commands the node server received, heartbeats left out. */
    private static List<Integer> received() {
        List<Integer> cmds = new ArrayList<>();
        servers.node.received.forEach(frame -> cmds.add(frame.cmd));
        // The filter works on a copy, so servers.node.received itself keeps the heartbeats.
        cmds.removeIf(cmd -> cmd == 18);
        return cmds;
    }

    static class Gifts implements IGetGiftStatus {
        final List<String> heard;

        Gifts(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void onSuccess() {
            heard.add("success");
        }

        @Override
        public void onFail(int code) {
            heard.add("fail " + code);
        }
    }

    /**
     * Returns LoginTask.login's result, which both tests expect to be false once a reply, whether
     * acceptance or refusal, has come. The session runs on a worker thread, with get bounding it
     * to 30 s. An assertion failing inside the lambda surfaces as an ExecutionException from get.
     */
    private boolean loginOverNode(String account, String password) throws Exception {
        return pool.submit(() -> {
            SdkCore core = SdkCore.getInstance();
            NodeServer node = core.getNodeServer();
            node.reset();
            // A fresh session, as after a logout.
            core.getState().resetAll();
            assertTrue(node.connect("127.0.0.1", servers.node.port()));
            core.getUdpThread().startLoop();
            assertFalse("no key came", KeyProtocol.fetchKey());
            // The key is expected as exactly 8 lowercase hex digits; the message shows the key
            // that actually arrived.
            assertTrue(core.getState().nodeServerKey, core.getState().nodeServerKey.matches("[0-9a-f]{8}"));
            return LoginTask.login(core, account, password, "code");
        }).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void loginOverTheNodeServerFillsTheAccount() throws Exception {
        assertFalse("no login reply came", loginOverNode(PHONE, "pw"));
        RtvState state = SdkCore.getInstance().getState();
        // A loginResult of 0 means the server accepted the login.
        assertEquals(0, state.loginResult);
        assertEquals(servers.accounts.get(PHONE).zmId, state.zmId);
        assertEquals(servers.accounts.get(PHONE).mobileId, state.mobileId);
        // A phone-number account loses its mail suffix.
        assertEquals("13800000000", state.zmName);
        assertTrue(SdkCore.getInstance().getProtocolManager().isLoggedIn());
        // The login's extra info grants the reservation gift.
        List<String> gifts = new ArrayList<>();
        // The gift status is read right after the call with no waiting, so it is answered
        // synchronously from the login's extra info.
        ZMGameSDK.defaultSDK().getGiftsStatus(new Gifts(gifts));
        assertEquals(List.of("success"), gifts);

        // The server's login-finish (560) is handled on the main looper and reaches state 3.
        List<String> changes = new ArrayList<>();
        SdkCore.getInstance().getEventCenter().addListener((from, to) -> changes.add(from + "->" + to));
        long end = System.currentTimeMillis() + 10000;
        // The login-finish is handled on the main looper, so the looper is idled until a change
        // into state 3 is recorded, for up to 10 s.
        while (!changes.toString().contains("->3") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(changes.toString(), changes.toString().contains("->3"));
        assertEquals(List.of(PHONE + "/pw"), servers.node.logins);
        // Only the first two commands are compared, because the logged-in session may send more
        // afterwards: the key request first, then the login.
        assertEquals(List.of(0x10, 0x11), received().subList(0, 2));
    }

    @Test
    public void refusedLoginKeepsTheCodeAndTheUpdateInfo() throws Exception {
        // The wrong password "b" makes the server refuse the login.
        assertFalse(loginOverNode(PHONE, "b"));
        RtvState state = SdkCore.getInstance().getState();
        // A loginResult of 1 records the refusal, and the refusal's text comes back empty.
        assertEquals(1, state.loginResult);
        assertEquals("", state.loginResultText);
        assertEquals("please update", state.updateInfo);
        assertFalse(SdkCore.getInstance().getProtocolManager().isLoggedIn());
        List<String> gifts = new ArrayList<>();
        ZMGameSDK.defaultSDK().getGiftsStatus(new Gifts(gifts));
        // Without a login, the gift status fails with code 2.
        assertEquals(List.of("fail 2"), gifts);
        // Idling the main looper gives any follow-up work the chance to send commands before the
        // full command list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(PHONE + "/b"), servers.node.logins);
        // Nothing is asked after a refused login.
        assertEquals(List.of(0x10, 0x11), received());
    }
}
