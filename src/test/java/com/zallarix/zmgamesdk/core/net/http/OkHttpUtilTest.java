/*
 * Exercises OkHttpUtil's synchronous get and post helpers, its callback-based fallback across
 * hosts and its asynchronous log upload against the local servers held by GameServers. Before each
 * test, OkHttpUtil is initialised with the Robolectric application and the SDK's addresses are
 * pointed at those servers, so base, UrlConfig and UploadLog.serverUrl all resolve locally.
 * Synchronous calls are judged by their return value, callbacks through a blocking queue, and the
 * upload by whether the file still exists after a wait.
 */
package com.zallarix.zmgamesdk.core.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.cc.uploadloglib.net.UploadLog;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The HTTP helpers against the game servers' stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {
    /**
     * Obtained once through shared() and held for the whole class; every test reads its hosts and
     * ports from it.
     */
    private static final GameServers servers = GameServers.shared();
    private String base;

    @Before
    public void setUp() {
        // init must run before any helper call, and pointSdkAtIt must run before the UrlConfig and
        // UploadLog addresses are used below.
        OkHttpUtil.init(RuntimeEnvironment.getApplication());
        servers.pointSdkAtIt();
        base = servers.web.host();
    }

    /** A port on this machine where nothing listens. */
    private static int closedPort() throws IOException {
        // Port 0 lets the system pick a free loopback port; the socket closes when the try block
        // ends, so nothing listens on the returned port afterwards.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Test
    public void getPostAndJsonReachTheServer() {
        // The expected body is built from the node server's port and the web host without its
        // scheme, so it matches whatever ports the servers were given.
        assertEquals("{\"ret\":0,\"Proxy_ser\":[[\"1\",\"127.0.0.1:" + servers.node.port() + "\"]],\"voice_ser\":[[\""
                + base.substring("http://".length()) + "\"]]}", OkHttpUtil.get(base + "/check_login?account=a%40mobile&platform=6"));
        // Error statuses and a string that is not a URL both come back as the empty string rather
        // than null or an exception.
        assertEquals("an error status gives no text", "", OkHttpUtil.get(base + "/missing"));
        assertEquals("", OkHttpUtil.get("not a url"));

        HashMap<String, String> form = new HashMap<>();
        // accounts.add registers a user, and its numeric zmId becomes the form's uid field.
        form.put("uid", String.valueOf(servers.accounts.add("http1", "pw").zmId));
        assertEquals("{\"code\":1}", OkHttpUtil.postForm(UrlConfig.getGiftCheckUrl(), form));
        // The gift-check address gives the reply body; a path the server answers with an error
        // gives "".
        assertEquals("", OkHttpUtil.postForm(base + "/gv/ulGV.jsp", form));

        // postString reports only acceptance: true for a JSON array the report host takes, false
        // for a body it rejects or an empty one.
        assertTrue(OkHttpUtil.postString(UrlConfig.reportHost, "[{\"a\":1}]"));
        assertFalse(OkHttpUtil.postString(UrlConfig.reportHost, "not json"));
        assertFalse("nothing to send", OkHttpUtil.postString(UrlConfig.reportHost, ""));
    }

    static class Listener implements RequestListener {
        /**
         * Capacity 4; add throws once the queue is full, so an unexpected burst of callbacks would
         * fail the test.
         */
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onSuccess(String result, String url) {
            // Prefixing the url shows which host in the list actually answered.
            results.add(url + " -> " + result);
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    }

    @Test
    public void getFromUrlsFallsBackToTheNextHost() throws Exception {
        // Listed first, so the helper must fail on it before it tries the live host.
        String dead = "http://127.0.0.1:" + closedPort();
        Listener listener = new Listener();
        // The reported url has a single slash between host and path even though the host ends in
        // "/" and the path starts with one.
        OkHttpUtil.getFromUrls(Arrays.asList(dead, base + "/"), "/acct/exist?account=nobody", listener);
        assertEquals(base + "/acct/exist?account=nobody -> {\"code\":10300,\"msg\":\"\"}",
                listener.results.poll(10, TimeUnit.SECONDS));

        // Both hosts fail for this path, yet the listener gets one failure, not one per host.
        OkHttpUtil.getFromUrls(Arrays.asList(dead, base), "missing", listener);
        assertEquals("failure", listener.results.poll(10, TimeUnit.SECONDS));
        OkHttpUtil.getFromUrls(Collections.singletonList(""), "check", listener);
        assertEquals("failure", listener.results.poll(10, TimeUnit.SECONDS));
        // A short empty poll proves no late or duplicate callbacks followed the three results
        // above.
        assertEquals(null, listener.results.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void uploadedLogFilesAreDeletedOnlyWhenTheServerTakesThem() throws Exception {
        File log = File.createTempFile("crash", ".log");
        Files.write(log.toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        // Without the project the server refuses the upload.
        OkHttpUtil.uploadLogFile(UploadLog.serverUrl, Collections.singletonMap("game", "312"), log);
        // The refused upload leaves no change to wait for, so a fixed pause gives it time to
        // finish before the check.
        Thread.sleep(500);
        assertTrue("a refused upload keeps the file", log.exists());

        OkHttpUtil.uploadLogFile(UploadLog.serverUrl, Collections.singletonMap("project", "m2csm"), log);
        // Polls every 20 ms for up to 10 s, since deletion happens only after the asynchronous
        // upload succeeds.
        long end = System.currentTimeMillis() + 10000;
        while (log.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertFalse(log.exists());
    }
}
