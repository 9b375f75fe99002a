package com.zallarix.zmgamesdk.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.selrarix.gameframework.EngineLog;
import com.selrarix.gameframework.Launcher;

import com.zallarix.m2csm.baidu.MainActivity;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.Accounts;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgame.ZMGame;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * An account login as LoginLauncher starts it: the LS check_login over HTTP, then the node server's
 * key and login over TCP, against the game servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class LoginFlowTest {
    private static GameServers servers;
    private MainActivity game;

    @BeforeClass
    public static void startServers() throws IOException {
        servers = GameServers.start();
        servers.accounts.add("guest1@mobile", "not pw1");
        servers.accounts.add("guest2@mobile", "pw2");
        servers.accounts.add("guest3@mobile", "pw3");
    }

    @AfterClass
    public static void stopServers() {
        servers.close();
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        servers.pointSdkAtIt();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        servers.node.logins.clear();
    }

    @After
    public void tearDown() {
        // Ends the session, relogin too: a dropped link must not log back in after the servers stop.
        SdkCore.getInstance().logout(false);
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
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

    /**
     * The connect states the login goes through (1 logging in, 0 down, 2 logged in, 3 its finish
     * pushed, which may come first).
     */
    private static List<String> watchStates() {
        List<String> states = new CopyOnWriteArrayList<>();
        SdkCore.getInstance().getEventCenter().addListener((from, to) -> states.add(from + "->" + to));
        return states;
    }

    @Test
    public void refusedLoginIsNotRemembered() throws Exception {
        List<String> states = watchStates();
        LoginLauncher.startAccountLogin("guest1@mobile", "pw1");
        await(() -> states.contains("1->0"));
        // The link may drop before the refusal is handed on; the login ends only then.
        await(() -> ShadowLog.getLogsForTag("ZMGameSDK").stream().anyMatch(l -> l.msg.startsWith("login: postExecute")));
        assertEquals("guest1@mobile/pw1", servers.node.logins.get(0));
        HistoryLoginUserData saved = HistoryUtil.getDefault();
        assertTrue(saved == null || !"guest1@mobile".equals(saved.getUserName()));
    }

    @Test
    public void accountLoginGoesThroughTheLsAndTheNodeServerAndIsRemembered() throws Exception {
        List<String> states = watchStates();
        LoginLauncher.startAccountLogin("guest2@mobile", "pw2");
        await(() -> states.stream().anyMatch(change -> change.matches(".*->[23]")));
        assertEquals("guest2@mobile/pw2", servers.node.logins.get(0));
        HistoryLoginUserData saved = HistoryUtil.getDefault();
        assertEquals("guest2@mobile", saved.getUserName());
        assertEquals("pw2", saved.getPassword());
        assertEquals(servers.accounts.get("guest2@mobile").zmId, saved.getZmId());
        assertEquals(servers.accounts.get("guest2@mobile").mobileId, saved.getMobileId());
        // A relogin after a dropped link clears the address until it is through again.
        await(() -> "127.0.0.1".equals(SdkCore.getInstance().getState().nodeHost)
                && String.valueOf(servers.node.port()).equals(SdkCore.getInstance().getState().nodePort));
    }

    /** Once the node server drops the link, the remembered account logs in again. */
    @Test
    public void droppedLinkLogsBackIn() throws Exception {
        List<String> states = watchStates();
        LoginLauncher.startAccountLogin("guest3@mobile", "pw3");
        await(() -> states.stream().anyMatch(change -> change.endsWith("->3")));
        int changes = states.size();
        servers.node.dropLinks();
        await(() -> states.stream().skip(changes).anyMatch(change -> change.endsWith("->0")));
        await(() -> states.stream().skip(changes).anyMatch(change -> change.matches(".*->[23]")));
        assertEquals("guest3@mobile/pw3", servers.node.logins.get(1));
    }

    /**
     * An auto login whose saved password no longer matches is refused as a wrong password (1): the
     * page asking for the account's password again opens.
     */
    @Test
    public void autoLoginWithAnOutdatedPasswordAsksForThePassword() throws Exception {
        List<String> states = watchStates();
        servers.accounts.add("moved@example.com", "pw");
        LoginLauncher.startAccountLogin("moved@example.com", "pw");
        await(() -> states.stream().anyMatch(change -> change.endsWith("->3")));
        tearDown();   // the session ends, the account stays remembered
        servers.accounts.get("moved@example.com").password = "changed";
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Launcher.zmGame(game).autoLogin();
        // The clock moves a tenth as fast as the login's threads, as their answer comes long before
        // the page's 3 s fallback (logging in from the saved data).
        long end = System.currentTimeMillis() + 20000;
        while (game.findViewById(R.id.accountTv) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(10);
        }
        assertNotNull(game.findViewById(R.id.passwordInputLayout));
        assertEquals("moved@example.com", ((TextView) game.findViewById(R.id.accountTv)).getText().toString());
    }

    /**
     * A trial account (test_play_flag) plays unpaid in trial mode; once its trial mark is gone, its
     * next login ends the trial: the player is asked to buy and the game logs out.
     */
    @Test
    public void aTrialEndsAtTheLoginAfterTheMarkIsCleared() throws Exception {
        ZMGame zm = Launcher.zmGame(game);
        Accounts.Account account = servers.accounts.add("trial@example.com", "pw");
        account.trial = true;
        List<String> states = watchStates();
        LoginLauncher.startAccountLogin("trial@example.com", "pw");
        await(() -> game.getString(R.string.zm_sdk_taste_mode_start).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(zm.isTrialEvent());

        account.trial = false;
        int changes = states.size();
        servers.node.dropLinks();
        await(() -> states.stream().skip(changes).anyMatch(change -> change.endsWith("->3")));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView hint = ShadowDialog.getLatestDialog().findViewById(R.id.hintTv);
        assertEquals(game.getString(R.string.zm_sdk_taste_finish_buy), hint.getText().toString());
        assertFalse(zm.isTrialEvent());
        int mark = EngineLog.mark();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        await(() -> EngineLog.since(mark).contains("ZMGameNative.onLogout()"));
    }
}
