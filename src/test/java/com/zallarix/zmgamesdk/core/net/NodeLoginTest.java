package com.zallarix.zmgamesdk.core.net;

import static com.zallarix.zmgamesdk.core.net.NodeWire.frame;
import static com.zallarix.zmgamesdk.core.net.NodeWire.readString;
import static com.zallarix.zmgamesdk.core.net.NodeWire.writeString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.gifts.IGetGiftStatus;
import com.zallarix.zmgamesdk.core.protocol.KeyProtocol;
import com.zallarix.zmgamesdk.core.protocol.LoginTask;
import com.zallarix.zmgamesdk.core.session.RtvState;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The login's node-server session as LoginTask.loginWithAddress runs it: connect, key (0x10) and
 * login (0x11), against a small node-server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeLoginTest {
    private ServerSocket server;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);

    @Before
    public void setUp() throws IOException {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
    }

    @After
    public void tearDown() throws IOException {
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
        server.close();
        pool.shutdownNow();
    }

    /** Reads one frame, checks its cmd and returns the body. */
    private static DataInputStream readFrame(DataInputStream in, int cmd) throws IOException {
        int length = in.readUnsignedShort();
        assertEquals(cmd, in.readUnsignedShort());
        byte[] body = new byte[length - 4];
        in.readFully(body);
        return new DataInputStream(new java.io.ByteArrayInputStream(body));
    }

    private static byte[] loginReply(int result, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1);
        out.writeShort(result);
        if (result == 0) {
            out.writeInt(10086);
            out.writeInt(4242);
            writeString(out, name);
            writeString(out, "{\"WXAppID\":\"wx1\",\"reservation_gift\":1}");
        } else {
            writeString(out, "refused");
            writeString(out, "{\"update_info\":\"please update\"}");
        }
        return bytes.toByteArray();
    }

    /** The node server: answers the key, then the login with the given result. */
    private Future<String> serve(int loginResult) {
        return pool.submit(() -> {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                OutputStream out = s.getOutputStream();
                DataInputStream key = readFrame(in, 0x10);
                assertArrayEquals(new byte[] {1, 26}, new byte[] {key.readByte(), key.readByte()});
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                DataOutputStream r = new DataOutputStream(reply);
                writeString(r, "00112233");
                r.writeInt(1700000000);
                byte[] keyFrame = frame(0x10, reply.toByteArray());
                // An unknown cmd is skipped whole, and a frame split over two writes is joined.
                out.write(frame(0x7777, new byte[] {9, 9, 9}));
                out.write(keyFrame, 0, 5);
                out.flush();
                Thread.sleep(50);
                out.write(keyFrame, 5, keyFrame.length - 5);
                out.flush();

                DataInputStream login = readFrame(in, 17);
                login.readInt();
                login.readShort();
                String account = readString(login);
                String password = readString(login);
                out.write(frame(17, loginReply(loginResult, "13800000000@accounts.example")));
                if (loginResult == 0) {
                    // The login is over: what the SDK asks next.
                    out.write(frame(560, new byte[0]));
                }
                out.flush();
                List<Integer> cmds = new ArrayList<>();
                while (!cmds.contains(0x803)) {
                    int length;
                    try {
                        length = in.readUnsignedShort();
                    } catch (java.io.EOFException | java.net.SocketException e) {
                        break;
                    }
                    int cmd = in.readUnsignedShort();
                    byte[] body = new byte[length - 4];
                    in.readFully(body);
                    if (cmd == 18) {
                        // A heartbeat is answered with its sequence and the server time.
                        out.write(frame(18, new byte[] {body[0], body[1], body[2], body[3], 0, 0, 0, 1}));
                        out.flush();
                    } else {
                        cmds.add(cmd);
                    }
                }
                return account + "/" + password + " " + cmds;
            }
        });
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

    private boolean loginOverNode(String account, String password) throws Exception {
        return pool.submit(() -> {
            SdkCore core = SdkCore.getInstance();
            NodeServer node = core.getNodeServer();
            node.reset();
            // A fresh session, as after a logout.
            core.getState().resetAll();
            assertTrue(node.connect("127.0.0.1", server.getLocalPort()));
            core.getUdpThread().startLoop();
            assertFalse("no key came", KeyProtocol.fetchKey());
            assertEquals("00112233", core.getState().lsName);
            return LoginTask.login(core, account, password, "code");
        }).get(30, TimeUnit.SECONDS);
    }

    @Test
    public void loginOverTheNodeServerFillsTheAccount() throws Exception {
        Future<String> seen = serve(0);
        assertFalse("no login reply came", loginOverNode("guest@mobile", "pw"));
        RtvState state = SdkCore.getInstance().getState();
        assertEquals(0, state.id);
        assertEquals(4242, state.count);
        assertEquals(10086, state.kind);
        // A phone-number account loses its mail suffix.
        assertEquals("13800000000", state.message);
        assertTrue(SdkCore.getInstance().getProtocolManager().isLoggedIn());
        // The login's extra info grants the reservation gift.
        List<String> gifts = new ArrayList<>();
        ZMGameSDK.defaultSDK().getGiftsStatus(new Gifts(gifts));
        assertEquals(List.of("success"), gifts);

        // The server's login-finish (560) is handled on the main looper and reaches state 3.
        List<String> changes = new ArrayList<>();
        SdkCore.getInstance().getEventCenter().addListener((from, to) -> changes.add(from + "->" + to));
        long end = System.currentTimeMillis() + 10000;
        while (!changes.toString().contains("->3") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(changes.toString(), changes.toString().contains("->3"));
        SdkCore.getInstance().getNodeServer().reset();
        assertTrue(seen.get(10, TimeUnit.SECONDS).startsWith("guest@mobile/pw ["));
    }

    @Test
    public void refusedLoginKeepsTheCodeAndTheUpdateInfo() throws Exception {
        Future<String> seen = serve(5);
        assertFalse(loginOverNode("a@mobile", "b"));
        RtvState state = SdkCore.getInstance().getState();
        assertEquals(5, state.id);
        assertEquals("", state.title);
        assertEquals("please update", state.subtitle);
        assertFalse(SdkCore.getInstance().getProtocolManager().isLoggedIn());
        List<String> gifts = new ArrayList<>();
        ZMGameSDK.defaultSDK().getGiftsStatus(new Gifts(gifts));
        assertEquals(List.of("fail 2"), gifts);
        SdkCore.getInstance().getNodeServer().reset();
        assertEquals("a@mobile/b []", seen.get(10, TimeUnit.SECONDS));
    }
}
