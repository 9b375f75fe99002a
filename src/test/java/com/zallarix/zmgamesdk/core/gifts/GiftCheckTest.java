package com.zallarix.zmgamesdk.core.gifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ZMGameSDK.getZMWebStatus asks the web server's gift check, here a small server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GiftCheckTest {
    private volatile String answer;
    private volatile int status;
    private volatile String asked;

    private String check() throws InterruptedException {
        List<String> heard = new ArrayList<>();
        ZMGameSDK.defaultSDK().getZMWebStatus(new IGetGiftStatus() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFail(int code) {
                heard.add("fail " + code);
            }
        });
        // The answer comes back on the main thread.
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    @Test
    public void theWebServerSaysWhetherGiftsMayBeReceived() throws Exception {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream o = exchange.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        try {
            UrlConfig.webHost = "http://127.0.0.1:" + server.getAddress().getPort();
            SdkCore.getInstance().getUserInfo().count = 4242;
            status = 200;
            answer = "{\"code\":1}";
            assertEquals("success", check());
            assertEquals("/zm/gift/api/check_receive uid=4242", asked);
            answer = "{\"code\":3,\"msg\":\"not bound\"}";
            assertEquals("fail 3", check());
            answer = "not json";
            assertEquals("fail -1", check());
            status = 500;
            answer = "{\"code\":1}";
            assertEquals("no answer", "fail -1", check());
        } finally {
            server.stop(0);
        }
    }
}
