/*
 * Tests the SDK's achievement calls against the shared servers. setAchievement must refuse an
 * empty name, a zero value and any call made before a game-server login, each reporting "fail 3"
 * before it returns. Once logged in, the same call must succeed. A second test opens the
 * achievements page after a login and checks the URL its web view loaded. Each test launches and
 * closes its own activity inside try/finally, ending the login first, so a failed assertion still
 * tears everything down.
 */
package com.zallarix.zmgamesdk.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selrarix.gameframework.HostWebView;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.achievement.callback.ISetAchievementCallback;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.pay.SdkLaunch;
import com.zallarix.zmgamesdk.widget.webview.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDeviceSleep.class, HostWebView.class})
public class AchievementTest {
    // One server set shared through shared(); each test points the SDK at it before launching.
    private static final GameServers servers = GameServers.shared();

    @Test
    public void setAchievementRefusesBadValuesAndNeedsTheConnection() throws Exception {
        servers.pointSdkAtIt();
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            // A thread-safe list, because the test polls it while callbacks may add to it from
            // another thread.
            final List<String> results = new CopyOnWriteArrayList<>();
            ISetAchievementCallback callback = new ISetAchievementCallback() {
                @Override
                public void onSuccess(int code) {
                    // Each outcome is stored as text, so order and codes are compared in one
                    // assertion.
                    results.add("success " + code);
                }

                @Override
                public void onFail(int code) {
                    results.add("fail " + code);
                }
            };
            ZMGameSDK sdk = ZMGameSDK.defaultSDK();
            // An empty achievement name.
            sdk.setAchievement("", 1, callback);
            // A zero value.
            sdk.setAchievement("first_win", 0, callback);
            // Not connected to the game server: nothing is sent, the caller hears at once.
            sdk.setAchievement("first_win", 1, callback);
            // All three failures are already in the list without any waiting, so the refusals are
            // synchronous.
            assertEquals(java.util.Arrays.asList("fail 3", "fail 3", "fail 3"), results);
            // No achievement was stored by the refused calls.
            assertEquals(null, AchievementMgr.achievementMap);

            // Logged in, the game server takes it.
            ServerLogin.as(servers, "winner");
            // The value 100 is passed only after the login.
            sdk.setAchievement("first_win", 100, callback);
            // The fourth entry comes asynchronously from the server's answer, so the test waits
            // for it.
            assertTrue(SdkLaunch.await(() -> results.size() == 4));
            // Uses the entry itself as the failure message, so a fail code shows up in the report.
            assertTrue(results.get(3), results.get(3).startsWith("success"));
        } finally {
            ServerLogin.end();
            SdkLaunch.close(controller);
        }
    }

    /** A bound account's achievements entry opens the achievements page (UrlConfig.pageHost), which loads. */
    @Test
    public void theAchievementsPageLoads() throws Exception {
        servers.pointSdkAtIt();
        ActivityController<? extends Activity> controller = SdkLaunch.launch();
        try {
            ServerLogin.as(servers, "achiever");
            // Switches to the fragment directly; idle(200) runs the main looper so the page is
            // built and starts loading.
            ZMGameSDK.defaultSDK().switchTo(AchievementFragment.newInstance());
            SdkLaunch.idle(200);
            List<CommonWebView> pages = SdkLaunch.find(controller.get().getWindow().getDecorView(), CommonWebView.class);
            // The last web view in tree order is taken as the achievements page.
            CommonWebView page = pages.get(pages.size() - 1);
            // Checked twice: the last URL the shadow web view was asked to load, and the URL
            // HostWebView reports as loaded.
            assertEquals(servers.web.host() + "/mobile/csm/achieve", shadowOf(page.webView).getLastLoadedUrl());
            assertEquals(servers.web.host() + "/mobile/csm/achieve", HostWebView.load(page.webView));
        } finally {
            ServerLogin.end();
            SdkLaunch.close(controller);
        }
    }
}
