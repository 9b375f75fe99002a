/*
 * Tests the archive upload path against the shared OssServer. In the first test, a save directory
 * with a nested file is zipped and sent by ArchiveUploadService; the stored object is then
 * unzipped to check the directory layout and that the upload day was recorded. In the second test,
 * the server refuses the upload through tokenExpired, and the test waits until the SDK page stack
 * drops back to its starting size. start() points the SDK at the servers, launches the game,
 * clears OSS state and gives ArchiveManager credentials with an Expiration set far in the future.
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

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.verify.ArchiveAccountRecord;
import com.zallarix.zmgamesdk.archive.page.ArchiveSpinnerPage;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;
import com.zallarix.zmgamesdk.archive.upload.UploadEvent;
import com.zallarix.zmgamesdk.archive.upload.UploadListener;
import com.zallarix.zmgamesdk.core.activity.ActivityManager2;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArchiveUploadTest {
    private ActivityController<? extends Activity> game;
    /**
     * Shared with the other test classes that use GameServers.shared(); per-test state is reset in
     * start().
     */
    private static final GameServers servers = GameServers.shared();
    private OssServer oss;

    @Before
    public void start() throws Exception {
        servers.pointSdkAtIt();
        game = GameLaunch.launch();
        oss = servers.node.oss();
        oss.objects.clear();
        oss.requests.clear();
        ArchiveManager.getDefaultInstance().updateCredentials(oss.credentials().put("Expiration", "2099-01-01T00:00:00"));
    }

    /** The save directory is zipped (root folder kept) and sent by resumable upload; success records the day. */
    @Test
    public void uploadZipsTheSaveAndStoresItInTheCloud() throws Exception {
        File saveDir = new File(ArchiveHelper.getArchivePath());
        // mkdirs on "sub" also creates the save directory itself when it is missing.
        assertTrue(new File(saveDir, "sub").mkdirs());
        Files.write(new File(saveDir, "slot1.sav").toPath(), "local save".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(saveDir, "sub/world.dat").toPath(), new byte[]{1, 2, 3});
        // The precondition that no upload has happened today is what lets the final assertion
        // prove this upload recorded the day.
        assertFalse(ArchiveAccountRecord.isSameDayAsLastUpload());

        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        // A copy-on-write list, because listener calls may come from another thread while await
        // reads the list on the test thread.
        List<UploadEvent> events = new CopyOnWriteArrayList<>();
        ArchiveUploadService.getInstance().startUpload("an_1_2_1.zip", saveDir.getPath(), true);
        // The listener is added after startUpload; await still catches the first event, since it
        // polls for up to 10 s.
        ArchiveUploadService.getInstance().addListener(new UploadListener() {
            @Override
            public void onEvent(UploadEvent event) {
                events.add(event);
            }

            @Override
            public void onProgress(int event, long current, long total) {
            }
        });
        assertTrue(GameLaunch.await(() -> !events.isEmpty()));
        // The first event must be SUCCESS, not an error or any other event type.
        assertEquals(UploadEvent.SUCCESS, events.get(0).type);

        OssServer.Obj stored = oss.objects.get("an_1_2_1.zip");
        assertNotNull(stored);
        assertNotNull(stored.lastModified);
        File zip = Files.createTempFile("up", ".zip").toFile();
        Files.write(zip.toPath(), stored.data);
        File out = Files.createTempDirectory("out").toFile();
        // Entries sit under the save directory's own name, e.g. "<dirName>/slot1.sav", which shows
        // the root folder is kept inside the zip.
        new ZipFile(zip).extractAll(out.getPath());
        assertEquals("local save", new String(Files.readAllBytes(
                new File(out, saveDir.getName() + "/slot1.sav").toPath()), StandardCharsets.UTF_8));
        // world.dat was written as 3 bytes, so a length of 3 shows the nested file survived the
        // round trip.
        assertEquals(3, new File(out, saveDir.getName() + "/sub/world.dat").length());
        // An upload done today stops the daily upload prompt.
        assertTrue(ArchiveAccountRecord.isSameDayAsLastUpload());
    }

    /** The cloud menu's upload page ends when OSS refuses the upload, as it ends when the upload is done. */
    @Test
    public void aRefusedUploadEndsTheUploadPage() throws Exception {
        File saveDir = new File(ArchiveHelper.getArchivePath());
        assertTrue(saveDir.isDirectory() || saveDir.mkdirs());
        Files.write(new File(saveDir, "slot1.sav").toPath(), "local save".getBytes(StandardCharsets.UTF_8));
        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        ActivityManager2 pages = ZMGameSDK.defaultSDK().getActMgr();
        // The count taken before the switch includes the pages the SDK start opened; the test
        // waits to get back to exactly this number.
        int base = pages.getPageCount();
        oss.tokenExpired = true;
        // The flag lives on the shared static servers, so finally resets it even when an assertion
        // fails, and later tests never see a refusing OSS.
        try {
            ZMGameSDK.defaultSDK().switchTo(ArchiveSpinnerPage.newInstance());
            // Waiting for a request first matters: right after switchTo the page is not shown yet
            // and the count already equals base, so the check below alone would pass too early.
            assertTrue(GameLaunch.await(() -> !oss.requests.isEmpty()));
            assertTrue(GameLaunch.await(() -> pages.getPageCount() == base));
        } finally {
            oss.tokenExpired = false;
        }
    }
}
