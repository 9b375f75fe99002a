/*
 * Checks what a login leaves on disk: the per-user directories from FileManager, the encoded login
 * history kept by HistoryUtil, and the versioned MapFile store. Time stamps come from
 * TimeUtils.setElapsedSeconds, so the test decides which entry is newer. Saves, picks and removals
 * share one history file, so each assertion depends on the calls before it.
 */
package com.zallarix.zmgamesdk.core.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrarix.gameframework.Launcher;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** What a login leaves on disk (history.bin in MISC and in the user's U_MISC), read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class LoginHistoryTest {

    /**
     * The clock is set before updateLastTime, so the entry's last time equals time;
     * user("alice@mobile", 2000) gives getLastTime() 2000.
     */
    private static HistoryLoginUserData user(String name, int time) {
        TimeUtils.setElapsedSeconds(time);
        HistoryLoginUserData data = new HistoryLoginUserData();
        data.setUserName(name);
        data.setPassword("pw-" + name);
        data.setZmId(7);
        data.updateLastTime();
        return data;
    }

    @Test
    public void savedLoginsComeBackAndTheLatestIsPicked() throws Exception {
        ShadowChoreographer.setPaused(true);
        Launcher.build().setup();

        // After initUserDirs, getDirPath resolves user directories for "bob", with a trailing
        // slash.
        FileManager.initUserDirs("bob");
        String audio = FileManager.getDirPath("U_AUDIO");
        assertTrue(audio.endsWith("/zmgamesdk/user/bob/audio/"));
        assertTrue(new File(FileManager.getUserDirPath("bob", "U_MISC")).isDirectory());

        // The default follows the last save, not the largest time: carol at 3000 is newer, yet
        // alice at 2000 is returned.
        HistoryUtil.saveDefault(user("alice@mobile", 1000));
        HistoryUtil.saveDefault(user("carol@mobile", 3000));
        HistoryUtil.saveDefault(user("alice@mobile", 2000));
        HistoryLoginUserData def = HistoryUtil.getDefault();
        assertEquals("alice@mobile", def.getUserName());
        assertEquals("pw-alice@mobile", def.getPassword());
        assertEquals(7, def.getZmId());
        assertEquals(2000, def.getLastTime());
        // The file is not kept as plain text.
        String stored = new String(Files.readAllBytes(new File(
                HistoryLoginUserData.getFilePath(FileManager.getDirPath("MISC"))).toPath()), StandardCharsets.UTF_8);
        // The bytes read back as UTF-8 must not contain the saved name.
        assertFalse(stored.contains("alice"));
        // pickPriority returns carol, the entry with the larger time, while the default is alice.
        assertEquals("carol@mobile", HistoryUtil.pickPriority().getUserName());

        // Removing the default clears getDefault but leaves carol; removing carol too leaves
        // pickPriority with null.
        HistoryUtil.removeHistory(def);
        assertNull(HistoryUtil.getDefault());
        assertEquals("carol@mobile", HistoryUtil.pickPriority().getUserName());
        HistoryUtil.removeHistory(HistoryUtil.pickPriority());
        assertNull(HistoryUtil.pickPriority());

        // A store of another version starts over.
        String dir = FileManager.getDirPath("CONFIG");
        // A reopen with the same version string keeps the saved entry.
        MapFile map = new MapFile(dir, "test.bin", "1");
        map.putAndSave("k", "v");
        assertEquals("v", new MapFile(dir, "test.bin", "1").get("k"));
        // A different version discards the old entries and records the new version under
        // "map_file_version", which the two-argument constructor reads back.
        MapFile newer = new MapFile(dir, "test.bin", "2");
        assertNull(newer.get("k"));
        assertEquals("2", new MapFile(dir, "test.bin").get("map_file_version"));
    }
}
