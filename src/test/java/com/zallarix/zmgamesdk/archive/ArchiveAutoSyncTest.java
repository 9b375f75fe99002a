package com.zallarix.zmgamesdk.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.zallarix.m2csm.baidu.servers.OssServer;
import com.zallarix.m2csm.baidu.servers.GameServers;
import android.app.Activity;
import android.net.ConnectivityManager;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.login.ServerLogin;
import com.zallarix.m2csm.baidu.ShadowDeviceSleep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Auto-sync at login: once a bound login, the 522 push and the OSS token have come, the cloud is compared with the local save. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSleep.class)
public class ArchiveAutoSyncTest {
    @BeforeClass
    public static void startServers() throws IOException {
        servers = GameServers.start();
        servers.accounts.add("saver", "pw");
    }

    @AfterClass
    public static void stopServers() {
        servers.close();
    }

    private static final String OLD = "Wed, 01 Jan 2020 00:00:00 GMT";
    private static final String NEW = "Sat, 01 Jan 2050 00:00:00 GMT";
    private ActivityController<? extends Activity> game;
    private static GameServers servers;
    private OssServer oss;
    private String key;
    private File saveDir;

    @Before
    public void start() throws Exception {
        servers.pointSdkAtIt();
        game = GameLaunch.launch();
        oss = servers.node.oss();
        oss.objects.clear();
        oss.requests.clear();
        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        // A bound ZM account: the zip names follow the uid the server gives it and the project.
        key = "an_" + servers.accounts.get("saver").zmId + "_" + SdkConfig.projectId + ".zip";
        saveDir = new File(ArchiveHelper.getArchivePath());
    }

    @After
    public void end() {
        ServerLogin.end();
    }

    /** The classes of the pages the SDK switched to since the log mark. */
    private static List<String> pagesSince(int mark) {
        return ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark).map(l -> l.msg)
                .filter(m -> m.startsWith("ZMGameSDK switchTo ")).map(m -> m.substring(m.lastIndexOf('.') + 1))
                .collect(Collectors.toList());
    }

    private static int mark() {
        return ShadowLog.getLogsForTag("ZMGameSDK").size();
    }

    /** A login cycle: the bound account logs in (the node server pushes its auto-sync list, 522, and answers the OSS token, 0x23), then the game is told. */
    private void login() throws Exception {
        ServerLogin.again("saver");
        // The game is told of the login (its zip names first, so the detector reads this account's).
        AccountDispatcher.onGameLogin(null);
        assertEquals(key, ArchiveHelper.zipNames.get(0));
        CallbackCenter.trigger(3);
    }

    @Test
    public void newerCloudSaveIsOfferedForDownload() throws Exception {
        assertTrue(saveDir.isDirectory() || saveDir.mkdirs());
        File f = new File(saveDir, "slot1.sav");
        Files.write(f.toPath(), "local".getBytes(StandardCharsets.UTF_8));
        assertTrue(f.setLastModified(1000L));
        oss.put(key, new byte[]{1, 2, 3}, NEW);
        int mark = mark();
        login();
        assertTrue(GameLaunch.await(() -> pagesSince(mark).contains("ArchivePromptDialog")));
        // HEAD on the three slots only.
        assertEquals(3, oss.requests.size());
        assertTrue(oss.requests.stream().allMatch(r -> r.startsWith("HEAD " + key.replace(".zip", ""))));
    }

    /** Local newer: the upload page, once a day; no local save: the download sheet; neither: a toast. */
    @Test
    public void localNewerNoLocalAndNothing() throws Exception {
        assertTrue(saveDir.isDirectory() || saveDir.mkdirs());
        Files.write(new File(saveDir, "slot1.sav").toPath(), "local".getBytes(StandardCharsets.UTF_8));
        oss.put(key, new byte[]{1, 2, 3}, OLD);
        int mark = mark();
        login();
        assertTrue(GameLaunch.await(() -> pagesSince(mark).contains("ArchiveConfirmDialog")));
        // That page uploads the local save over the older cloud one.
        assertTrue(GameLaunch.await(() -> !OLD.equals(oss.objects.get(key).lastModified)));

        // The next login of the same day asks no more, though the local save is still the newer.
        assertTrue(new File(saveDir, "slot1.sav").setLastModified(2524608000000L));
        int mark2 = mark();
        ServerLogin.end();
        login();
        // The detector's verdict (local newer) reaches its listener, which holds the page back.
        assertTrue(GameLaunch.await(() -> ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark2)
                .anyMatch(l -> l.msg.equals("ArchiveDetectAuto _arg1=2"))));
        GameLaunch.idle(100);
        assertEquals(0, pagesSince(mark2).stream().filter("ArchiveConfirmDialog"::equals).count());

        // No local save, a cloud save: the download sheet.
        for (File c : saveDir.listFiles()) {
            assertTrue(c.delete());
        }
        int mark3 = mark();
        ServerLogin.end();
        login();
        assertTrue(GameLaunch.await(() -> pagesSince(mark3).contains("PermissionDialog")));
        // That sheet downloads the cloud save back into place.
        assertTrue(GameLaunch.await(() -> new File(saveDir, "slot1.sav").isFile()));

        for (File c : saveDir.listFiles()) {
            assertTrue(c.delete());
        }
        // Neither: the net-down hint.
        oss.objects.clear();
        ShadowToast.reset();
        CallbackCenter.trigger(3);
        String hint = RuntimeEnvironment.getApplication().getString(R.string.archive_net_down_hint);
        assertTrue(GameLaunch.await(() -> hint.equals(ShadowToast.getTextOfLatestToast())));
    }
}
