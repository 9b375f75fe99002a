/*
 * Each test launches the game through SdkLaunch, then drives the ZMGame that the launcher built
 * for its GameActivity and checks the outcome in two logs. One is EngineLog, the lines the engine
 * received, read from a mark taken just before the call. The other is the "ZMGameSDK" tag in
 * Robolectric's ShadowLog. The tests cover auto-login falling through to the SDK's own login page,
 * a role upload, exit confirmation, and a channel payment started from the pay page's web bridge
 * and cancelled by the player.
 */
package com.zallarix.zmgamesdk.core.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.selrarix.gameframework.EngineLog;
import com.selrarix.gameframework.GameActivity;
import com.selrarix.gameframework.Launcher;
import com.zallarix.zmgame.ZMGame;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.widget.webview.MultiWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

/**
 * This build's channel (baidu, its vendor SDK a stand-in) under the calls the engine makes to
 * ZMGame, as the launcher builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduChannelTest {
    private ActivityController<? extends Activity> controller;
    private GameActivity game;
    private ZMGame zm;

    @Before
    public void launch() throws Exception {
        controller = SdkLaunch.launch();
        game = (GameActivity) controller.get();
        zm = Launcher.zmGame(game);
        // Every test needs a channel build, so a false result fails setup and the test body never
        // runs.
        assertTrue(ChannelMgr.isChannle());
    }

    @After
    public void close() {
        SdkLaunch.close(controller);
    }

    /** Runs the main looper until the engine got the line (at most 5 s of clock). */
    private static boolean await(int mark, String line) {
        // The line is checked before each 50 ms idle, so a line that is already logged costs no
        // idling; 100 rounds bound the looper clock, not wall time.
        for (int i = 0; i < 100 && !EngineLog.since(mark).contains(line); i++) {
            SdkLaunch.idle(50);
        }
        // The loop can also stop on its count, so the log is checked once more and false means the
        // line never arrived.
        return EngineLog.since(mark).contains(line);
    }

    private static List<String> sdkLog() {
        // Only the message texts are kept, in logging order; the tests match whole messages
        // exactly with contains.
        return ShadowLog.getLogsForTag("ZMGameSDK").stream().map(l -> l.msg).toList();
    }

    @Test
    public void loginsGoToTheZmLoginSinceBaiduDoesNotLogInItself() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A mark taken before the call means lines logged during launch cannot satisfy the later
        // wait.
        int mark = EngineLog.mark();
        zm.autoLogin();
        assertTrue(await(mark, "ZMGameNative.onAutoLoginNoAccount()"));

        zm.zmLogin();
        SdkLaunch.idle(50);
        assertNotNull(game.findViewById(R.id.loginTv));
    }

    @Test
    public void uploadRoleInfoReachesTheChannel() {
        zm.uploadRoleInfo("7", "12", "hero");
        // The arguments map in order to role id, level and name: "7", "12", "hero" give "role 7
        // (hero, level 12)".
        assertTrue(sdkLog().contains("channelSdk, baidu channel, role 7 (hero, level 12) accepted"));
        assertTrue(sdkLog().contains("upload role success"));
    }

    @Test
    public void exitIsConfirmedByTheChannel() {
        int mark = EngineLog.mark();
        zm.startExit();
        assertTrue(await(mark, "ZMGameNative.onExitSuccess()"));
    }

    @Test
    public void channelPayFromThePayPageIsNotPaid() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int mark = EngineLog.mark();
        zm.startShowPayment();
        SdkLaunch.idle(200);
        MultiWebView web = SdkLaunch.find(game.getWindow().getDecorView(), MultiWebView.class).get(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads no page, so the finished callback is invoked by hand on the
        // client the page registered.
        client.onPageFinished(web, web.getUrl());

        String queue = "[{\"handlerName\":\"zmg_w2cChannelpay\",\"data\":\"\"}]";
        // The bridge takes two URLs: this one says a message queue is waiting, and the next
        // returns the queue as URL-encoded JSON; the client must consume both.
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/"));
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue)));
        SdkLaunch.idle(100);
        // Cancelling the channel page gives a pay failure with code 5; the page is not sent the
        // completion handler and the engine is never told of success.
        assertTrue(sdkLog().contains("channelSdk, baidu channel, pay page for order ext 0, closed by the player"));
        assertTrue(sdkLog().contains("channel pay fail, seq: 0, code: 5, msg: player cancelled"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("zmg_c2wChannelpayCompleted"));
        assertFalse(EngineLog.since(mark).contains("ZMGameNative.onPaySuccess()"));
    }
}
