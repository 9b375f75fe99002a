/*
 * Checks ZMGameSDK.getZMWebStatus for four cases: a registered account gets success, a guest gets
 * fail 3, an unknown zmId gets fail 2, and a web host that refuses connections gets fail -1.
 * Instead of logging in, the test writes each zmId straight into the SDK's user info. check()
 * fires one request and pumps the main looper until an answer arrives or 10 s pass. It asserts
 * that exactly one answer came, so a callback firing twice fails too.
 */
package com.zallarix.zmgamesdk.core.gifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.m2csm.baidu.servers.Accounts;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** ZMGameSDK.getZMWebStatus asks the web server's gift check, here the game servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftCheckTest {
    private static final GameServers servers = GameServers.shared();

    /**
     * The answer is delivered on the main looper, so the loop must idle the looper; sleeping alone
     * would never see it.
     */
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
        // If the 10 s ran out without an answer, the size is 0 and this assertion reports it.
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    @Test
    public void theWebServerSaysWhetherGiftsMayBeReceived() throws Exception {
        ShadowChoreographer.setPaused(true);
        servers.pointSdkAtIt();
        // Setting up the activity gives the SDK a running app before it is queried.
        Robolectric.buildActivity(MainActivity.class).setup();
        Accounts.Account player = servers.accounts.add("gifts1", "pw1");
        SdkCore.getInstance().getUserInfo().zmId = player.zmId;
        assertEquals("success", check());
        SdkCore.getInstance().getUserInfo().zmId = servers.accounts.addGuest().zmId;
        assertEquals("fail 3", check());
        // No account has zmId 1.
        SdkCore.getInstance().getUserInfo().zmId = 1;
        assertEquals("no such user", "fail 2", check());
        // The socket takes a free loopback port and is closed when the try block ends. webHost
        // then points at a port where nothing listens, so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            UrlConfig.webHost = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // The registered account is restored, so the failure can only come from the unreachable
        // host.
        SdkCore.getInstance().getUserInfo().zmId = player.zmId;
        assertEquals("no answer", "fail -1", check());
    }
}
