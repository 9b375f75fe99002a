/*
 * Exercises the SDK bridge that the launcher activity creates: account and guest login, phone
 * binding, payment and gift checks, log cleanup and crash handling, checked through the
 * ZMGameNative lines the engine receives. Before each launch the SDK is pointed at the shared
 * local GameServers and the default uncaught exception handler is routed into chained. The
 * activity is then built through Launcher, and the bridge is read out of it by reflection. SDK
 * pages switch through the main looper and server replies arrive on other threads, so tests loop
 * on topPage(), idling and sleeping, until a page, view, toast or server record appears. Tests
 * that log a player in clear the remembered account, session or node link before returning, since
 * SDK singletons carry these across tests.
 */
package com.zallarix.zmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selrarix.gameframework.EngineLog;
import com.selrarix.gameframework.GameActivity;
import com.selrarix.gameframework.Launcher;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;
import com.zallarix.m2csm.baidu.servers.GameServers;
import com.zallarix.zmgamesdk.R;
import com.zallarix.m2csm.baidu.zmapi.ZMEntryActivity;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.account.callback.ILoginCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.zmgamesdk.widget.CommonInputLayout;
import com.zallarix.zmgamesdk.core.misc.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK bridge as the launcher builds it: calls from the game go through ZMGameSDK and come back
 * to the engine as ZMGameNative lines. The servers are the game servers' stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class ZMGameTest {
    /**
     * One server set for the whole class; tests read its accounts and node records to see what the
     * SDK sent.
     */
    private static final GameServers servers = GameServers.shared();
    /**
     * Takes whatever reaches the default uncaught exception handler set in launch(), so the crash
     * test can check that the SDK's handler passes the exception on.
     */
    private final AtomicReference<Throwable> chained = new AtomicReference<>();
    private ActivityController<? extends GameActivity> controller;
    private GameActivity game;
    private ZMGame zm;

    @Before
    public void launch() throws Exception {
        // Done before building, since Launcher points the SDK itself only when UrlConfig.testMode
        // is off.
        servers.pointSdkAtIt();
        // Set before setup, so a handler the SDK installs during launch finds this one as the
        // previous default.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.set(e));

        controller = Launcher.build();
        int mark = EngineLog.mark();
        controller.setup();
        game = controller.get();
        zm = Launcher.zmGame(game);
        // The bridge handing itself to the engine is logged during setup.
        assertTrue(EngineLog.since(mark).contains("ZMGameNative.onCreate(ZMGame)"));
    }

    @After
    public void close() {
        // A test that relaunches assigns the new controller to this field, so the second activity
        // is the one torn down here.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the engine got the line (at most 5 s of clock). */
    private static boolean await(int mark, String line) {
        // Checks before each idle and returns at the first match; 100 rounds of 50 ms make the 5 s
        // cap.
        for (int i = 0; i < 100; i++) {
            if (EngineLog.since(mark).contains(line)) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    /** The SDK's visible page, after the main looper ran what is due (pages switch through it). */
    private static String topPage() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Reads the SDK's private page stack by reflection; the last entry is the page on top, and
        // an empty stack gives "".
        Field f = ZMGameSDK.defaultSDK().getActMgr().getClass().getDeclaredField("pages");
        f.setAccessible(true);
        List<?> pages = (List<?>) f.get(ZMGameSDK.defaultSDK().getActMgr());
        return pages.isEmpty() ? "" : pages.get(pages.size() - 1).getClass().getSimpleName();
    }

    /** The last shown view with the id, the one the player sees on top. */
    private static View shown(View view, int id) {
        // Depth-first over the tree, where a later match replaces an earlier one, so the last
        // shown view in drawing order wins; isShown is false under any hidden ancestor.
        View found = view.isShown() && view.getId() == id ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = shown(((ViewGroup) view).getChildAt(i), id);
            found = child != null ? child : found;
        }
        return found;
    }

    private static void grantStorage() {
        // Without these, auto login fails with code 2 and logging is not set up at launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void gameEventsFromTheSdkReachTheEngineAndAreAcknowledged() {
        List<String> heard = new ArrayList<>();
        // Registered as the SDK's account callback; each method only records its name, so heard
        // shows the order of the calls.
        GameEventListener internal = new GameEventListener() {
            @Override
            public void onGameLogout(DoneListener callback) {
                heard.add("logout");
            }

            @Override
            public void onGameLogin(DoneListener callback) {
                heard.add("login");
            }

            @Override
            public void onGameClose(DoneListener callback) {
                heard.add("close");
            }
        };
        ZMGameSDK.defaultSDK().registerAcctCallback(internal);
        // notifyExit is expected to reach this type 1 listener after onGameClose.
        CallbackCenter.addListener(1, type -> heard.add("type " + type));
        int mark = EngineLog.mark();
        boolean[] done = new boolean[2];
        // Each dispatch sends one engine line, and its done callback has run once the looper is
        // idle.
        AccountDispatcher.onGameLogin(() -> done[0] = true);
        AccountDispatcher.onGameLogout(() -> done[1] = true);
        // notifyExit adds no engine line; it only triggers onGameClose and the type 1 listener.
        zm.notifyExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ZMGameNative.onLogin()", "ZMGameNative.onLogout()"), withoutVsync(mark));
        assertTrue(done[0] && done[1]);
        assertEquals(List.of("login", "logout", "close", "type 1"), heard);

        // After unregistering, a further login dispatch reaches neither listener, so heard stays
        // at 4 entries.
        ZMGameSDK.defaultSDK().unregisterAcctCallback(internal);
        AccountDispatcher.onGameLogin(null);
        assertEquals(4, heard.size());
    }

    @Test
    public void autoLoginNeedsStorageAndAHistoryAccount() {
        int mark = EngineLog.mark();
        // Without storage permission the attempt fails with code 2; once it is granted, the next
        // attempt gets further and finds no remembered account.
        zm.autoLogin();
        assertTrue(await(mark, "ZMGameNative.onAutoLoginFail(2)"));

        grantStorage();
        mark = EngineLog.mark();
        zm.autoLogin();
        assertTrue(await(mark, "ZMGameNative.onAutoLoginNoAccount()"));
    }

    @Test
    public void activationIsNotBoughtSoPaymentChecksFail() {
        int mark = EngineLog.mark();
        // The account has no paid activation on the server, so the payment check fails and the
        // trial flag stays false.
        zm.startCheckPayment();
        assertTrue(await(mark, "ZMGameNative.onPayFail()"));
        assertFalse(zm.isTrialEvent());
        // Gifts need a logged-in account.
        mark = EngineLog.mark();
        zm.startCheckGift();
        assertTrue(await(mark, "ZMGameNative.onGiftFail()"));
    }

    @Test
    public void zmLoginWithoutTheAuthAppOpensTheLoginPage() throws Exception {
        grantStorage();
        int mark = EngineLog.mark();
        // No auth app is installed, so the SDK opens its own login page, and the engine gets
        // nothing until the player logs in.
        zm.zmLogin();
        assertEquals("ZmLoginAct", topPage());
        assertNotNull(game.findViewById(R.id.loginTv));
        assertEquals(List.of(), withoutVsync(mark));

        // A reply from the auth app with no auth login pending only closes the entry activity.
        Activity entry = Robolectric.buildActivity(ZMEntryActivity.class, new Intent()).setup().get();
        // The entry activity calls finish during setup, so isFinishing is already true when setup
        // returns.
        assertTrue(entry.isFinishing());
    }

    /** The SDK's login page (0x14, the password Base64): a wrong password is refused as such, the right one logs in. */
    @Test
    public void zmLoginOnTheSdksPageRefusesAWrongPasswordThenLogsIn() throws Exception {
        grantStorage();
        // Paid by the test's own call, so the activation check lets the login through to the game.
        servers.accounts.add("13912345678", "secret1").paid = true;
        int mark = EngineLog.mark();
        zm.zmLogin();
        assertEquals("ZmLoginAct", topPage());
        ((CommonInputLayout) game.findViewById(R.id.accountInputLayout)).setText("13912345678");
        ((CommonInputLayout) game.findViewById(R.id.passwordInputLayout)).setText("wrong12");
        game.findViewById(R.id.loginTv).performClick();
        String refused = game.getString(R.string.zm_sdk_description_account_or_password_error_please_re_input);
        // The wrong-password reply comes from the server on another thread, so each round runs the
        // looper through topPage() and sleeps, for up to 300 rounds.
        for (int i = 0; i < 300 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            topPage();
            Thread.sleep(20);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("ZmLoginAct", topPage());

        ((CommonInputLayout) game.findViewById(R.id.passwordInputLayout)).setText("secret1");
        game.findViewById(R.id.loginTv).performClick();
        // This account's first login brings up the service terms page; agreeing to them is what
        // completes the login for the engine.
        for (int i = 0; i < 300 && !"ServiceItemActivity".equals(topPage()); i++) {
            Thread.sleep(20);
        }
        game.findViewById(R.id.agreeTv).performClick();
        assertTrue(await(mark, "ZMGameNative.onZMLoginSuccess()"));
        // Besides the ZM-specific success, the login also sends the general onLogin line.
        assertTrue(withoutVsync(mark).contains("ZMGameNative.onLogin()"));
        // The other tests start with no account remembered and no node link.
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
        HistoryUtil.removeHistory(HistoryUtil.getDefault());
    }

    @Test
    public void guestLoginWithoutAnAnsweringAccountCentreFailsWhenTheErrorPageCloses() throws Exception {
        grantStorage();
        // Binding port 0 on loopback and closing it at once gives a port that nothing listens on,
        // so the account centre's connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            UrlConfig.debugHost = "http://127.0.0.1:" + closed.getLocalPort();
        }
        int mark = EngineLog.mark();
        zm.guestLogin();
        // The failure shows the SDK's connection error page; the engine hears nothing while that
        // page is open.
        for (int i = 0; i < 300 && !"ConnFailActivity".equals(topPage()); i++) {
            Thread.sleep(10);
        }
        assertEquals("ConnFailActivity", topPage());
        assertEquals(game.getString(R.string.zm_sdk_description_net_error),
                ((TextView) game.findViewById(R.id.connectServerHintTv)).getText().toString());
        assertEquals(List.of(), withoutVsync(mark));

        game.findViewById(R.id.closeBtn).performClick();
        // Closing the error page is what reports the guest failure, with code 2.
        assertTrue(await(mark, "ZMGameNative.onGuestLoginFail(2)"));
    }

    /** A phone bound on the SDK's bind page (2437) stays the account's: the next login's status from the node server says so. */
    @Test
    public void bindPhoneStatusFollowsTheServersReply() throws Exception {
        // Logs this account in; its bind status starts false.
        ServerLogin.as(servers, "p1@example.com");
        assertFalse(zm.getBindPhoneGiftsStatus());
        // Opens account management, then its bind-phone entry, and waits for the bind page's
        // verify-code button.
        AccountDispatcher.getInstance(game).manageAccount();
        topPage();
        game.findViewById(R.id.zm_sdk_bind_phone_tv).performClick();
        for (int i = 0; i < 300 && game.findViewById(R.id.getVerifyCodeTv) == null; i++) {
            topPage();
            Thread.sleep(10);
        }
        ((EditText) game.findViewById(R.id.input_phone)).setText("13912340000");
        game.findViewById(R.id.getVerifyCodeTv).performClick();
        // The server records each code it sends; the test reads it back from phoneCodes and types
        // it in.
        for (int i = 0; i < 300 && !servers.node.phoneCodes.containsKey("13912340000"); i++) {
            topPage();
            Thread.sleep(10);
        }
        ((CommonInputLayout) game.findViewById(R.id.verifyCodeInputLayout)).setText(
                String.valueOf(servers.node.phoneCodes.get("13912340000")));
        game.findViewById(R.id.confirmTv).performClick();
        // phoneCodes is empty again once the server accepted the code, which marks the bind as
        // done.
        for (int i = 0; i < 300 && !servers.node.phoneCodes.isEmpty(); i++) {
            topPage();
            Thread.sleep(10);
        }
        // Closes up to five stacked account pages, each time pressing the close button of the page
        // on top.
        for (int i = 0; i < 5 && "ChangeAccountActivity".equals(topPage()); i++) {
            shown(game.getWindow().getDecorView(), R.id.closeBtn).performClick();
        }
        assertFalse("ChangeAccountActivity".equals(topPage()));
        // A logout forgets it; the next login asks the node server again.
        ServerLogin.end();
        // Right after the logout the status reads false again.
        assertFalse(zm.getBindPhoneGiftsStatus());
        // The new login asks the node server again, and its reply sets the status; the loop waits
        // up to 1000 rounds for it.
        LoginLauncher.startAccountLogin("p1@example.com", "pw");
        for (int i = 0; i < 1000 && !zm.getBindPhoneGiftsStatus(); i++) {
            topPage();
            Thread.sleep(10);
        }
        assertTrue(zm.getBindPhoneGiftsStatus());
        // The other tests start with no page open, no account remembered and no node link.
        ServerLogin.end();
        HistoryUtil.removeHistory(HistoryUtil.getDefault());
    }

    @Test
    public void guestLoginTakesANewAccountFromTheAccountCentreAndLogsIn() throws Exception {
        grantStorage();
        int mark = EngineLog.mark();
        zm.guestLogin();
        // A new account has not agreed to the service terms yet.
        for (int i = 0; i < 300 && !"ServiceItemActivity".equals(topPage()); i++) {
            Thread.sleep(20);
        }
        assertEquals("ServiceItemActivity", topPage());
        // The account centre created the guest account: its name is in the SDK's user info and on
        // the server's account list.
        String guest = SdkCore.getInstance().getUserInfo().userName;
        assertTrue(guest, servers.accounts.get(guest) != null);
        game.findViewById(R.id.agreeTv).performClick();
        // The success line arrives only after the terms are agreed to.
        assertTrue(await(mark, "ZMGameNative.onGuestLoginSuccess()"));
        // Agreeing closes the terms page.
        assertFalse("ServiceItemActivity".equals(topPage()));
        // The other tests start with no account remembered and no node link.
        SdkCore.getInstance().getUdpThread().stopLoop();
        SdkCore.getInstance().getNodeServer().reset();
        HistoryUtil.removeHistory(HistoryUtil.getDefault());
    }

    @Test
    public void bindAccountChecksTheInputThenAsksTheAccountCentre() throws Exception {
        // Opens the bind page with a null callback.
        AccountDispatcher.getInstance(game).bindAccount(null);
        assertEquals("BindAccountActivity", topPage());
        CommonInputLayout account = game.findViewById(R.id.accountInputLayout);
        TextView next = game.findViewById(R.id.nextStepTv);

        // Empty input gets one toast, and an 11-digit number that fails the phone check gets
        // another.
        next.performClick();
        topPage();
        assertEquals(game.getString(R.string.please_input_cellphone_mail_or_zm_account), ShadowToast.getTextOfLatestToast());
        account.setText("12345678901");
        next.performClick();
        topPage();
        assertEquals(game.getString(R.string.please_input_correct_cellphone), ShadowToast.getTextOfLatestToast());

        // Not registered: the phone goes on to registration, preset in the register page.
        account.setText("13812345678");
        next.performClick();
        for (int i = 0; i < 100 && game.findViewById(R.id.getVerifyCodeTv) == null; i++) {
            topPage();
            Thread.sleep(10);
        }
        assertNotNull(game.findViewById(R.id.getVerifyCodeTv));
        assertEquals("13812345678", ((CommonInputLayout) game.findViewById(R.id.accountInputLayout)).getText());
    }

    @Test
    public void clearLogDirectoryKeepsTheLastEightByName() throws Exception {
        // Creates eleven files, game-00 to game-10, and any files already in the directory join
        // the same name sort. With an empty directory, game-00 to game-02 are deleted and game-03
        // to game-10 remain.
        File dir = new File(zm.getAbsoluteLogDirectory());
        for (int i = 0; i < 11; i++) {
            assertTrue(new File(dir, String.format("game-%02d.log", i)).createNewFile());
        }
        List<String> all = new ArrayList<>(Arrays.asList(dir.list()));
        Collections.sort(all);
        zm.clearLogDirectory();
        List<String> left = new ArrayList<>(Arrays.asList(dir.list()));
        Collections.sort(left);
        assertEquals(all.subList(all.size() - 8, all.size()), left);
    }

    @Test
    public void lastSessionsCrashLogsGoToTheLogServerWhenAPlayerLogsIn() throws Exception {
        // Logging is set up at a start with storage allowed.
        grantStorage();
        // Logging is set up only at launch, so the first activity is destroyed and a new one is
        // started now that storage is granted.
        controller.pause().stop().destroy();
        controller = Launcher.build();
        controller.setup();
        game = controller.get();
        // A crash log from an earlier session; a login with a user name sends it to the log
        // server, and the file is deleted once the server takes it.
        File crash = new File(FileManager.getDirPath("CRASH_LOG"), "Stack-last.log");
        Files.write(crash.toPath(), "boom".getBytes(StandardCharsets.UTF_8));
        SdkCore.getInstance().getUserInfo().userName = "player1";
        AccountDispatcher.onGameLogin(null);
        // The upload runs off the main thread, so each round both idles the looper and sleeps, for
        // up to 100 rounds.
        for (int i = 0; i < 100 && crash.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertFalse("the log server took it, so it was deleted", crash.exists());
    }

    @Test
    public void channelLoginOfBaiduIsUnsupportedAndQuiet() {
        int[] code = {0};
        // Only a failure is expected, with code 1006 and no toast.
        ZMGameSDK.defaultSDK().channelLogin(new ILoginCallback() {
            @Override
            public void onSuccess() {
                code[0] = -1;
            }

            @Override
            public void onFail(int c) {
                code[0] = c;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1006, code[0]);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashDirectoryThenChained() throws Exception {
        // A logged-in player: the node server gave the account both a ZM id and a mobile id.
        int zmId = ServerLogin.as(servers, "crash@example.com");
        // Read from the SDK's user info to build the text expected in the crash log.
        int mobileId = SdkCore.getInstance().getUserInfo().mobileId;
        RuntimeException boom = new RuntimeException("boom in the game thread");
        // Calls the installed default handler directly on this thread. It writes a crash log, then
        // passes the exception on to the handler set in launch(), which stores it in chained.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        ServerLogin.end();
        assertSame(boom, chained.get());
        // Crash log names begin with the SDK version; exactly one such file is expected, holding
        // the message, a channel line and both ids, each on its own line.
        File[] logs = new File(FileManager.getDirPath("CRASH_LOG")).listFiles(
                (d, n) -> n.startsWith("Stack-[sdkver 2.066]-") && n.endsWith(".log"));
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("boom in the game thread"));
        assertTrue(text.contains("ChannelId :"));
        assertTrue(text, text.contains("zmId: " + zmId + "\nmobileId: " + mobileId + "\n"));
    }

    /**
     * Engine lines since the mark, without vblankInterrupt frames; those come whenever the clock
     * moves and would tie exact list checks to timing.
     */
    private static List<String> withoutVsync(int mark) {
        List<String> l = new ArrayList<>(EngineLog.since(mark));
        l.removeIf(x -> x.startsWith("vblankInterrupt("));
        return l;
    }
}
