/*
 * Drives the cloud-save settings page against the shared GameServers. Each step opens the page,
 * clicks one row, then waits for a toast, a page switch in the "ZMGameSDK" log, or an object
 * stored on the OssServer. start() gives every test an empty cloud, Wi-Fi and a logged-in account
 * with zmId 78. mark() and switchedTo() work as a pair: the first records a log position and the
 * second finds only the switches made after it. The single test depends on step order, because
 * each step leaves a connection state, a local file or a stored object that the next step relies
 * on.
 */
package com.zallarix.zmgamesdk.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.servers.OssServer;
import com.zallarix.m2csm.baidu.servers.GameServers;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.archive.ui.ArchiveSettingFragment;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The cloud settings screen the float menu opens: upload to a free slot, pick a cloud save to download. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveSettingTest {
    private ActivityController<? extends Activity> game;
    /**
     * Static, so one server set serves every test in the class; start() clears only its OSS
     * objects and requests.
     */
    private static final GameServers servers = GameServers.shared();
    private OssServer oss;
    private String key;
    private File saveDir;

    @Before
    public void start() throws Exception {
        // Runs before the launch, because the launch is what starts the SDK that will talk to
        // these servers.
        servers.pointSdkAtIt();
        game = GameLaunch.launch();
        oss = servers.node.oss();
        // The servers outlive each test, so stored objects and recorded requests are cleared here;
        // the later oss.requests.isEmpty() check depends on this.
        oss.objects.clear();
        oss.requests.clear();
        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        ArchiveManager.getDefaultInstance().updateCredentials(oss.credentials());
        // With zmId 78, the cloud key becomes "an_78_" plus the project id; the upload step checks
        // for key + ".zip".
        SdkCore.getInstance().getLSParser().zmId = 78;
        AccountDispatcher.onGameLogin(null);
        key = "an_78_" + SdkConfig.projectId;
        saveDir = new File(ArchiveHelper.getArchivePath());
    }

    /**
     * Returns the count of "ZMGameSDK" log lines so far; pass it to switchedTo to ignore every
     * switch made earlier.
     */
    private static int mark() {
        return ShadowLog.getLogsForTag("ZMGameSDK").size();
    }

    /**
     * Skips the first mark lines and matches "ZMGameSDK switchTo " ending in "." plus the page
     * name. For example, after mark() returns 10, only the 11th line onward can match
     * "....ArchiveConfirmDialog".
     */
    private static boolean switchedTo(int mark, String page) {
        return ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark)
                .anyMatch(l -> l.msg.startsWith("ZMGameSDK switchTo ") && l.msg.endsWith("." + page));
    }

    /** Opens the settings page as the float menu's Cloud button does and clicks one of its rows. */
    private View openAndClick(int row) {
        // Pages are shown only on the main looper, so the 50 ms idle is needed before the row can
        // be found.
        ZMGameSDK.defaultSDK().switchTo(ArchiveSettingFragment.createForSdk());
        GameLaunch.idle(50);
        View v = game.get().findViewById(row);
        assertNotNull(v);
        // performClick returns true only when the row has a click listener, so this also checks
        // that the row is wired.
        assertTrue(v.performClick());
        return v;
    }

    @Test
    public void uploadToAFreeSlotThenDownloadTheChosenSave() throws Exception {
        // Not connected to the game server yet: only the network error.
        ShadowToast.reset();
        openAndClick(R.id.rl_upload_to_server);
        String netError = RuntimeEnvironment.getApplication().getString(R.string.network_error);
        assertTrue(GameLaunch.await(() -> netError.equals(ShadowToast.getTextOfLatestToast())));
        // A refusal caused by the network must not reach the OssServer at all.
        assertTrue(oss.requests.isEmpty());
        // Moves the event center to state 3; after this, the same click gets past the check that
        // produced the network error.
        SdkCore.getInstance().getEventCenter().changeState(3);

        // No local save: the upload only says so.
        ShadowToast.reset();
        openAndClick(R.id.rl_upload_to_server);
        String none = RuntimeEnvironment.getApplication().getString(R.string.archive_local_no_exsit);
        assertTrue(GameLaunch.await(() -> none.equals(ShadowToast.getTextOfLatestToast())));

        // Empty cloud: the first slot, uploaded at once.
        assertTrue(saveDir.isDirectory() || saveDir.mkdirs());
        Files.write(new File(saveDir, "slot1.sav").toPath(), "mine".getBytes(StandardCharsets.UTF_8));
        int mark = mark();
        openAndClick(R.id.rl_upload_to_server);
        // Waits for the dialog first and the object second, since the confirm dialog opens before
        // the upload lands in the cloud.
        assertTrue(GameLaunch.await(() -> switchedTo(mark, "ArchiveConfirmDialog")));
        assertTrue(GameLaunch.await(() -> oss.objects.containsKey(key + ".zip")));

        // One slot taken: a free one is offered with the date of the newest cloud save.
        int mark2 = mark();
        openAndClick(R.id.rl_upload_to_server);
        assertTrue(GameLaunch.await(() -> switchedTo(mark2, "ArchiveDetailPage")));

        // Download: the cloud saves are listed; confirming needs a choice, then the save comes back.
        assertTrue(new File(saveDir, "slot1.sav").delete());
        int mark3 = mark();
        openAndClick(R.id.rl_download_to_local);
        assertTrue(GameLaunch.await(() -> switchedTo(mark3, "ArchiveListDialog")));
        GameLaunch.idle(50);
        ListView list = game.get().findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());
        ShadowToast.reset();
        assertTrue(game.get().findViewById(R.id.tv_confirm).performClick());
        String pick = RuntimeEnvironment.getApplication().getString(R.string.archive_download_please_select);
        assertTrue(GameLaunch.await(() -> pick.equals(ShadowToast.getTextOfLatestToast())));
        // Confirming with no row chosen only toasts and never reaches the permission dialog.
        assertFalse(switchedTo(mark3, "PermissionDialog"));
        // Builds a fresh row view for position 0 so the list's item click runs as if the row had
        // been tapped.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(game.get().findViewById(R.id.tv_confirm).performClick());
        assertTrue(GameLaunch.await(() -> switchedTo(mark3, "PermissionDialog")));
        assertTrue(GameLaunch.await(() -> new File(saveDir, "slot1.sav").isFile()));
        // The restored file must hold the bytes uploaded earlier.
        assertEquals("mine", new String(Files.readAllBytes(new File(saveDir, "slot1.sav").toPath()),
                StandardCharsets.UTF_8));
    }
}
