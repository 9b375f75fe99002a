package com.zallarix.zmgamesdk.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** The HTTP helpers against a small server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    private HttpServer server;
    private String base;
    /** What each path last received: content type and body. */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private final Map<String, Integer> status = new ConcurrentHashMap<>();
    private final Map<String, String> answer = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws IOException {
        OkHttpUtil.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            received.put(path, exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + new String(body, StandardCharsets.UTF_8));
            byte[] out = answer.getOrDefault(path, "ok:" + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.getOrDefault(path, 200), out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A port on this machine where nothing listens. */
    private static int closedPort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Test
    public void getPostAndJsonReachTheServer() {
        assertEquals("ok:/a?x=1", OkHttpUtil.get(base + "/a?x=1"));
        status.put("/missing", 404);
        assertEquals("an error status gives no text", "", OkHttpUtil.get(base + "/missing"));
        assertEquals("", OkHttpUtil.get("not a url"));

        HashMap<String, String> form = new HashMap<>();
        form.put("uid", "42");
        assertEquals("ok:/form", OkHttpUtil.postForm(base + "/form", form));
        assertEquals("application/x-www-form-urlencoded|uid=42", received.get("/form"));
        status.put("/form", 500);
        assertEquals("", OkHttpUtil.postForm(base + "/form", form));

        assertTrue(OkHttpUtil.postString(base + "/json", "[{\"a\":1}]"));
        assertEquals("application/json;charset=UTF-8|[{\"a\":1}]", received.get("/json"));
        status.put("/json", 500);
        assertFalse(OkHttpUtil.postString(base + "/json", "[]"));
        assertFalse("nothing to send", OkHttpUtil.postString(base + "/json", ""));
    }

    static class Listener implements RequestListener {
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onSuccess(String result, String url) {
            results.add(url + " -> " + result);
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    }

    @Test
    public void getFromUrlsFallsBackToTheNextHost() throws Exception {
        String dead = "http://127.0.0.1:" + closedPort();
        Listener listener = new Listener();
        OkHttpUtil.getFromUrls(Arrays.asList(dead, base + "/"), "/check?a=1", listener);
        assertEquals(base + "/check?a=1 -> ok:/check?a=1", listener.results.poll(10, TimeUnit.SECONDS));

        status.put("/check", 503);
        OkHttpUtil.getFromUrls(Arrays.asList(dead, base), "check", listener);
        assertEquals("failure", listener.results.poll(10, TimeUnit.SECONDS));
        OkHttpUtil.getFromUrls(Collections.singletonList(""), "check", listener);
        assertEquals("failure", listener.results.poll(10, TimeUnit.SECONDS));
        assertEquals(null, listener.results.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void uploadedLogFilesAreDeletedOnlyWhenTheServerTakesThem() throws Exception {
        File log = File.createTempFile("crash", ".log");
        Files.write(log.toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        answer.put("/up", "{\"code\":0,\"msg\":\"full\"}");
        OkHttpUtil.uploadLogFile(base + "/up", Collections.singletonMap("game", "312"), log);
        long end = System.currentTimeMillis() + 10000;
        while (!received.containsKey("/up") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String got = received.get("/up");
        assertNotNull(got);
        assertTrue(got.startsWith("multipart/form-data"));
        assertTrue(got.contains("name=\"game\"") && got.contains("312"));
        assertTrue(got.contains("name=\"files\"; filename=\"" + log.getName() + "\"") && got.contains("boom"));
        Thread.sleep(200);
        assertTrue("a refused upload keeps the file", log.exists());

        answer.put("/up", "{\"code\":1}");
        OkHttpUtil.uploadLogFile(base + "/up", Collections.singletonMap("game", "312"), log);
        while (log.exists() && System.currentTimeMillis() < end + 10000) {
            Thread.sleep(20);
        }
        assertFalse(log.exists());
    }
}
