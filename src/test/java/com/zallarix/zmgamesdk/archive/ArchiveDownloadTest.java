/*
 * Tests ArchiveDownloadHolder downloading a cloud save zip from the OSS server that the shared
 * servers run. Setup clears the stored objects and the request log and gives ArchiveManager the
 * OSS credentials, so a client exists before any download starts. A successful download is seen in
 * the engine lines GameLaunch collects, where a line contains onArchiveDownloadSuccess. The pages
 * the SDK shows are read from "ZMGameSDK switchTo" log entries through pagesSince. Each check
 * first marks the current size of a log and then looks only at the entries added after the mark.
 */
package com.zallarix.zmgamesdk.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallarix.m2csm.baidu.servers.OssServer;
import com.zallarix.m2csm.baidu.servers.GameServers;
import android.app.Activity;
import android.net.ConnectivityManager;

import com.zallarix.zmgamesdk.archive.download.ArchiveDownloadHolder;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.misc.FileManager;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ArchiveDownloadTest {
    private ActivityController<? extends Activity> game;
    private static final GameServers servers = GameServers.shared();
    /**
     * Reset in start(), so objects and requests left by another test do not leak in.
     */
    private OssServer oss;

    @Before
    public void start() throws Exception {
        servers.pointSdkAtIt();
        game = GameLaunch.launch();
        oss = servers.node.oss();
        // Empties the object store so a key missing from this test really is missing.
        oss.objects.clear();
        // Empties the request log so request assertions see only this test's requests.
        oss.requests.clear();
        // The token reply of protocol 0x23 carries endpoint and bucket; the client is built with them.
        ArchiveManager.getDefaultInstance().updateCredentials(oss.credentials().put("Expiration", "2099-01-01T00:00:00"));
    }

    /** A cloud zip downloaded over WiFi replaces the save directory, and the game hears of it. */
    @Test
    public void downloadReplacesTheSaveAndTellsTheGame() throws Exception {
        // The directory the game keeps its saves in; it is created if it does not exist yet.
        File saveDir = new File(ArchiveHelper.getArchivePath());
        assertTrue(saveDir.isDirectory() || saveDir.mkdirs());
        // A file only the local save has; it must be gone afterwards, showing the directory is
        // replaced, not merged.
        File old = new File(saveDir, "old.sav");
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // The cloud zip holds the save folder itself, as the upload makes it.
        File src = new File(Files.createTempDirectory("cloud").toFile(), saveDir.getName());
        // Fails the test if the source folder cannot be created.
        assertTrue(src.mkdirs());
        // The content the save file must have after the download.
        Files.write(new File(src, "slot1.sav").toPath(), "cloud save".getBytes(StandardCharsets.UTF_8));
        // The zip sits beside the folder, not inside it, so addFolder does not pack the zip into
        // itself.
        File zip = new File(src.getParentFile(), "z.zip");
        // zip4j's addFolder stores the folder's own name as the top entry, here the save
        // directory's name.
        new ZipFile(zip).addFolder(src, new ZipParameters());
        // Stored under the key the download asks for, with a Last-Modified value.
        oss.put("an_1_2.zip", Files.readAllBytes(zip.toPath()), "Wed, 01 Jan 2025 00:00:00 GMT");

        // The test sets WiFi before starting, so the download runs without asking first.
        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        // Only engine lines written after this mark count as this download's.
        int mark = GameLaunch.engineLines().size();
        // The last argument is the zip's byte length.
        ArchiveDownloadHolder.getInstance().start("an_1_2.zip", saveDir.getPath(), false, zip.length());
        assertTrue(GameLaunch.await(() -> GameLaunch.engineLines().size() > mark
                && GameLaunch.engineLines().subList(mark, GameLaunch.engineLines().size())
                .stream().anyMatch(l -> l.contains("onArchiveDownloadSuccess"))));
        // The cloud save now sits in the save directory.
        assertEquals("cloud save", new String(Files.readAllBytes(new File(saveDir, "slot1.sav").toPath()),
                StandardCharsets.UTF_8));
        // The old local file is gone.
        assertFalse(old.exists());
        // The downloaded zip is kept under the U_ARCHIVE directory with the same length as the one
        // stored.
        assertEquals(zip.length(), new File(FileManager.getDirPath("U_ARCHIVE") + "an_1_2.zip").length());
    }

    /** Mobile data asks first; a missing cloud object opens the error page; a broken zip leaves the game untold. */
    @Test
    public void mobileMissingAndBrokenDownloads() throws Exception {
        // The network is left as the launch set it, which is not WiFi here.
        String saveDir = ArchiveHelper.getArchivePath();
        // Bytes that are not a zip, served under a valid key.
        oss.put("an_1_2.zip", "not a zip".getBytes(StandardCharsets.UTF_8), "Wed, 01 Jan 2025 00:00:00 GMT");

        int mark = ShadowLog.getLogsForTag("ZMGameSDK").size();
        // Without WiFi the holder asks before downloading, so ArchiveSelectPage must appear.
        ArchiveDownloadHolder.getInstance().start("an_1_2.zip", saveDir, false, 0);
        assertTrue(GameLaunch.await(() -> pagesSince(mark).contains("ArchiveSelectPage")));
        // Nothing reached the OSS server while the player had not agreed.
        assertTrue(oss.requests.isEmpty());

        GameLaunch.setNetwork(ConnectivityManager.TYPE_WIFI);
        int mark2 = ShadowLog.getLogsForTag("ZMGameSDK").size();
        // an_1_3.zip was never stored, so the download ends on ArchiveErrorFragment.
        ArchiveDownloadHolder.getInstance().start("an_1_3.zip", saveDir, false, 0);
        assertTrue(GameLaunch.await(() -> pagesSince(mark2).contains("ArchiveErrorFragment")));

        int engine = GameLaunch.engineLines().size();
        int mark3 = ShadowLog.getLogsForTag("ZMGameSDK").size();
        // The broken zip downloads, and the SDK logs "ret =1" for it.
        ArchiveDownloadHolder.getInstance().start("an_1_2.zip", saveDir, false, 0);
        assertTrue(GameLaunch.await(() -> ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark3)
                .anyMatch(l -> l.msg.equals("archive onArchiveDownloadSuccess ret =1"))));
        // Lets the looper run so any late engine callback would arrive before its absence is
        // checked.
        GameLaunch.idle(50);
        // The game must not be told of a save it cannot unpack.
        assertFalse(GameLaunch.engineLines().stream().skip(engine).anyMatch(l -> l.contains("onArchiveDownloadSuccess")));
    }

    /**
     * Keeps only page-switch log messages after the mark and returns the text after the last dot,
     * e.g. "ZMGameSDK switchTo a.b.ArchiveSelectPage" gives "ArchiveSelectPage".
     */
    private static List<String> pagesSince(int mark) {
        return ShadowLog.getLogsForTag("ZMGameSDK").stream().skip(mark).map(l -> l.msg)
                .filter(m -> m.startsWith("ZMGameSDK switchTo ")).map(m -> m.substring(m.lastIndexOf('.') + 1))
                .collect(Collectors.toList());
    }
}
