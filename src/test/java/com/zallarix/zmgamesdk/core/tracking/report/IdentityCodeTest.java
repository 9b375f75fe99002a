package com.zallarix.zmgamesdk.core.tracking.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.core.net.report.SendListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The identity code the login waits for (BigDataReporter.setSendListener): the reply to the
 * session-start GET, from a small report server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCodeTest {
    private HttpServer server;
    private String base;
    private volatile int status = 200;
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws IOException {
        OkHttpUtil.init(RuntimeEnvironment.getApplication());
        ChannelConfig.lastReply = null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] out = " ID123\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static class Listener implements SendListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onSuccess(String reply) {
            heard.add("ok " + reply);
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    }

    /** The session start's GET as BigDataSender runs it for a packer whose path is the server. */
    private void replyToSessionStart() {
        new GetRequestTask(base, "?eid=session_start&type=1").run();
    }

    @Test
    public void theCodeReachesWaitingAndLaterListenersAndAFailureIsTold() {
        Listener waiting = new Listener();
        BigDataReporter.setSendListener(waiting);
        assertTrue("nothing before the reply", waiting.heard.isEmpty());
        replyToSessionStart();
        assertEquals(Collections.singletonList("/callback/log?eid=session_start&type=1"), asked);
        assertEquals(Collections.singletonList("ok ID123"), waiting.heard);
        Listener later = new Listener();
        BigDataReporter.setSendListener(later);
        assertEquals(Collections.singletonList("ok ID123"), later.heard);
        assertEquals("ID123", ChannelConfig.lastReply);

        // A server error: the waiting listener hears it; a later good reply is kept for the next one.
        ChannelConfig.lastReply = null;
        status = 500;
        Listener failed = new Listener();
        BigDataReporter.setSendListener(failed);
        replyToSessionStart();
        assertEquals(Collections.singletonList("error -1"), failed.heard);
        status = 200;
        replyToSessionStart();
        Listener next = new Listener();
        BigDataReporter.setSendListener(next);
        assertEquals(Collections.singletonList("ok ID123"), next.heard);
        assertEquals(1, failed.heard.size());
    }
}
