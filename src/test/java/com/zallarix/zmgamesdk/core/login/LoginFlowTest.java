package com.zallarix.zmgamesdk.core.login;

import static com.zallarix.zmgamesdk.core.net.NodeWire.frame;
import static com.zallarix.zmgamesdk.core.net.NodeWire.readString;
import static com.zallarix.zmgamesdk.core.net.NodeWire.writeString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.core.tracking.report.ChannelConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * An account login as LoginLauncher starts it: the LS check_login over HTTP, then the node server's
 * key and login over TCP; both servers are small stand-ins on 127.0.0.1 (UrlConfig's test LS).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private HttpServer ls;
    private ServerSocket ns;
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private final List<String> lsAsked = new CopyOnWriteArrayList<>();
    private final List<String> logins = new CopyOnWriteArrayList<>();
    private volatile int loginResult;
    private volatile boolean heartbeatsUnanswered;

    @Before
    public void setUp() throws IOException {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ns = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ls = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ls.createContext("/", exchange -> {
            lsAsked.add(exchange.getRequestURI().toString());
            byte[] out = ("{\"ret\":0,\"Proxy_ser\":[[\"1\",\"127.0.0.1:" + ns.getLocalPort() + "\"]]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        ls.start();
        UrlConfig.testMode = true;
        UrlConfig.debugHost = "http://127.0.0.1:" + ls.getAddress().getPort();
        // The identity code of the session start is already there.
        ChannelConfig.lastReply = "ID123";
        pool.execute(this::serveNodes);
    }

    @After
    public void tearDown() throws IOException {
        // Ends the session, relogin too: a dropped link must not log back in after the servers stop.
        SdkCore.getInstance().logout(false);
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
        ls.stop(0);
        ns.close();
        pool.shutdownNow();
    }

    /** The node server: each connection gets a key, a login answer and heartbeat answers. */
    private void serveNodes() {
        while (!ns.isClosed()) {
            try (Socket s = ns.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                while (true) {
                    int length = in.readUnsignedShort();
                    int cmd = in.readUnsignedShort();
                    byte[] body = new byte[length - 4];
                    in.readFully(body);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    DataOutputStream r = new DataOutputStream(reply);
                    if (cmd == 0x10) {
                        writeString(r, "00112233");
                        r.writeInt(1700000000);
                    } else if (cmd == 17) {
                        DataInputStream login = new DataInputStream(new java.io.ByteArrayInputStream(body));
                        login.readInt();
                        login.readShort();
                        logins.add(readString(login) + "/" + readString(login));
                        r.writeInt(1);
                        r.writeShort(loginResult);
                        if (loginResult == 0) {
                            r.writeInt(10086);
                            r.writeInt(4242);
                            writeString(r, "zm-name");
                            writeString(r, "{}");
                        } else {
                            writeString(r, "refused");
                            writeString(r, "{}");
                        }
                    } else if (cmd == 18 && !heartbeatsUnanswered) {
                        r.write(body, 0, 4);
                        r.writeInt(1700000001);
                    } else {
                        continue;
                    }
                    out.write(frame(cmd, reply.toByteArray()));
                    out.flush();
                }
            } catch (IOException e) {
                // The client or the test closed the link; wait for the next one.
            }
        }
    }

    /** Runs the main looper while the login's worker thread goes on, until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The connect states the login goes through (1 logging in, 0 down, 2 logged in). */
    private static List<String> watchStates() {
        List<String> states = new CopyOnWriteArrayList<>();
        SdkCore.getInstance().getEventCenter().addListener((from, to) -> states.add(from + "->" + to));
        return states;
    }

    @Test
    public void refusedLoginIsNotRemembered() throws Exception {
        List<String> states = watchStates();
        loginResult = 5;
        LoginLauncher.startAccountLogin("guest1@mobile", "pw1");
        await(() -> states.contains("1->0"));
        // The link may drop before the refusal is handed on; the login ends only then.
        await(() -> ShadowLog.getLogsForTag("ZMGameSDK").stream().anyMatch(l -> l.msg.startsWith("login: postExecute")));
        assertEquals("/check_login?account=guest1@mobile&platform=6", lsAsked.get(0));
        assertEquals("guest1@mobile/pw1", logins.get(0));
        HistoryLoginUserData saved = HistoryUtil.getDefault();
        assertTrue(saved == null || !"guest1@mobile".equals(saved.getUserName()));
    }

    @Test
    public void accountLoginGoesThroughTheLsAndTheNodeServerAndIsRemembered() throws Exception {
        List<String> states = watchStates();
        loginResult = 0;
        LoginLauncher.startAccountLogin("guest2@mobile", "pw2");
        // A heartbeat burst may take the link down (0) before the main looper hands on the result.
        await(() -> states.stream().anyMatch(change -> change.endsWith("->2")));
        assertEquals("/check_login?account=guest2@mobile&platform=6", lsAsked.get(0));
        assertEquals("guest2@mobile/pw2", logins.get(0));
        HistoryLoginUserData saved = HistoryUtil.getDefault();
        assertEquals("guest2@mobile", saved.getUserName());
        assertEquals("pw2", saved.getPassword());
        assertEquals(4242, saved.getZmId());
        assertEquals(10086, saved.getMobileId());
        // A relogin after a dropped link clears the address until it is through again.
        await(() -> "127.0.0.1".equals(SdkCore.getInstance().getState().key)
                && String.valueOf(ns.getLocalPort()).equals(SdkCore.getInstance().getState().label));
    }

    /** Once the heartbeats go unanswered the link drops, and the remembered account logs in again. */
    @Test
    public void droppedLinkLogsBackIn() throws Exception {
        List<String> states = watchStates();
        loginResult = 0;
        LoginLauncher.startAccountLogin("guest3@mobile", "pw3");
        await(() -> states.stream().anyMatch(change -> change.endsWith("->2")));
        int changes = states.size();
        heartbeatsUnanswered = true;
        await(() -> states.stream().skip(changes).anyMatch(change -> change.endsWith("->0")));
        heartbeatsUnanswered = false;
        await(() -> states.stream().skip(changes).anyMatch(change -> change.endsWith("->2")));
        assertEquals("guest3@mobile/pw3", logins.get(1));
    }
}
