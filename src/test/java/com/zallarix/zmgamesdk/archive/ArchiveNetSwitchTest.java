/*
 * Runs a cloud-save download through network changes while the OSS server holds its GET answers.
 * startHeldDownload stores a zipped save, arms a fresh holdGets latch, starts the download over
 * WiFi and waits until the GET has arrived, so the download is still open when the network
 * changes. networkChangesTo sets the network and broadcasts CONNECTIVITY_ACTION so the SDK hears
 * of it. The page the SDK shows is read from switchTo log entries, and its right-hand button is
 * found with last and clicked to go on. Counting the latch down lets the held answer through
 * before the click.
 */
package com.zallarix.zmgamesdk.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.servers.OssServer;
import com.zallarix.m2csm.baidu.servers.GameServers;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * A download under way when WiFi gives way to 4G asks before going on over mobile data, then resumes by range;
 * one that loses the network goes on when retried.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveNetSwitchTest {
    private ActivityController<? extends Activity> game;
    private static final GameServers servers = GameServers.shared();
    /**
     * Cleared in start(); the test reads its requests and holdGets.
     */
    private OssServer oss;

    @Before
    public void start() throws Exception {
        servers.pointSdkAtIt();
        game = GameLaunch.launch();
        oss = servers.node.oss();
        oss.objects.clear();
        oss.requests.clear();
        // Gives ArchiveManager the OSS credentials so a download can build its client.
        ArchiveManager.getDefaultInstance().updateCredentials(oss.credentials());
    }

    @After
    public void stop() throws Exception {
        // Releases any held GET so no server thread stays blocked after the test.
        oss.holdGets.countDown();
    }

    /**
     * True if a page whose class name ends in "." + page was switched to after the mark.
     */
    private static boolean switchedTo(int mark, String page) {
        return ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark)
                .anyMatch(l -> l.msg.startsWith("ZMGameSDK switchTo ") && l.msg.endsWith("." + page));
    }

    /** The last view with this id in the content (the top page's). */
    private static View last(View v, int id) {
        // Depth-first; a later match in tree order replaces an earlier one, so the last one added
        // wins.
        View found = v.getId() == id ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = last(((ViewGroup) v).getChildAt(i), id);
                found = f != null ? f : found;
            }
        }
        return found;
    }

    private static void networkChangesTo(int type, int subtype) {
        // Changing the network state alone notifies nothing; the broadcast below does.
        GameLaunch.setNetwork(type, subtype);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the SDK's receiver run before the caller checks pages.
        GameLaunch.idle(50);
    }

    /** Puts a cloud save on the OSS server, whose answers wait, and starts its download over WiFi. */
    private File startHeldDownload() throws Exception {
        // The save folder the download writes into; it is also returned to the caller.
        File saveDir = new File(ArchiveHelper.getArchivePath());
        File src = new File(Files.createTempDirectory("cloud").toFile(), saveDir.getName());
        assertTrue(src.mkdirs());
        Files.write(new File(src, "slot1.sav").toPath(), "cloud save".getBytes(StandardCharsets.UTF_8));
        File zip = new File(src.getParentFile(), "z.zip");
        // zip4j stores the folder under the save directory's name.
        new ZipFile(zip).addFolder(src, new ZipParameters());
        oss.put("an_9_9.zip", Files.readAllBytes(zip.toPath()), "Wed, 01 Jan 2025 00:00:00 GMT");
        // A new latch each time, since a latch that was counted down cannot be reset.
        oss.holdGets = new CountDownLatch(1);
        // Cleared so the wait below sees only this download's GET.
        oss.requests.clear();

        // WiFi first, so the download starts without asking.
        networkChangesTo(ConnectivityManager.TYPE_WIFI, 0);
        // Unlike ArchiveDownloadTest, the third argument here is true.
        ArchiveDownloadHolder.getInstance().start("an_9_9.zip", saveDir.getPath(), true, zip.length());
        // Once the GET is logged, the download is open and blocked on the latch.
        assertTrue(GameLaunch.await(() -> oss.requests.contains("GET an_9_9.zip")));
        return saveDir;
    }

    @Test
    public void wifiToMobileAsksThenResumesAndALostNetworkGoesOnWhenRetried() throws Exception {
        // Engine lines after this mark belong to the first download.
        int engine = GameLaunch.engineLines().size();
        File saveDir = startHeldDownload();

        int mark = ShadowLog.getLogsForTag("ZMGameSDK").size();
        // Mobile data with the LTE subtype.
        networkChangesTo(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // Going to mobile data must bring up the page that asks before going on.
        assertTrue(GameLaunch.await(() -> switchedTo(mark, "ArchiveSelectPage")));
        // The network did not drop, so the no-network page must not show.
        assertFalse(switchedTo(mark, "ArchiveAmountPage"));

        // Going on over mobile data fetches the rest by range and the game hears of the new save.
        oss.holdGets.countDown();
        // performClick returns true only if the button had a click listener.
        assertTrue(last(game.get().findViewById(android.R.id.content), R.id.rl_right).performClick());
        // The success must arrive after the mark taken before the first download.
        assertTrue(GameLaunch.await(() -> GameLaunch.engineLines().stream().skip(engine)
                .anyMatch(l -> l.contains("onArchiveDownloadSuccess"))));
        assertEquals("cloud save", new String(Files.readAllBytes(new File(saveDir, "slot1.sav").toPath()),
                StandardCharsets.UTF_8));

        // The network drops during the next download: once it is back, retry on the no-network page goes on.
        int again = GameLaunch.engineLines().size();
        // A second held download; its returned folder is the same one and is not needed.
        startHeldDownload();
        int dropped = ShadowLog.getLogsForTag("ZMGameSDK").size();
        // Type -1 stands for no network here.
        networkChangesTo(-1, 0);
        // Losing the network brings up ArchiveAmountPage.
        assertTrue(GameLaunch.await(() -> switchedTo(dropped, "ArchiveAmountPage")));
        // The network comes back before the retry, and the held GET is released so the retry can
        // finish.
        networkChangesTo(ConnectivityManager.TYPE_WIFI, 0);
        oss.holdGets.countDown();
        assertTrue(last(game.get().findViewById(android.R.id.content), R.id.rl_right).performClick());
        // Only lines after the second mark count, so the first download's success cannot satisfy
        // this.
        assertTrue(GameLaunch.await(() -> GameLaunch.engineLines().stream().skip(again)
                .anyMatch(l -> l.contains("onArchiveDownloadSuccess"))));
    }
}
