/*
 * Zips and unzips the archive with zip4j and feeds a coarse zip progress to a listener through
 * static state. zipFile stores the zip's ProgressMonitor, restarts an ArchiveZipThread whose
 * ZipProgressTicker reads the monitor, listener and tick count, then adds the source. Its finally
 * block clears all three, so the ticker's next check returns false. setZipProgressListener must
 * therefore be called before each zipFile, because the listener does not survive a call. Results
 * are integer codes, with 0 for success.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.archive.sync2.ArchiveZipThread;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;

import java.io.File;

public class ArchiveZipFileMgr {

    static ZipProgressListener zipProgressListener;

    static ProgressMonitor progressMonitor;

    static int progressTick;

    private static ArchiveZipThread zipMgr = null;

    public static ArchiveZipThread createZipMgr() {
        return new ArchiveZipThread(new ZipProgressTicker());
    }

    public static void setZipProgressListener(ZipProgressListener listener) {
        zipProgressListener = listener;
    }

    public static void startZipMgr() {
        try {
            StackLog.log("archive ArchiveZipFileMgr start");

            // Any previous polling thread is cancelled first so only the newest one reads the
            // shared fields. An exception here is logged and swallowed, so zipping goes ahead
            // without progress polling.
            if (zipMgr != null) {
                zipMgr.cancel();
                zipMgr = null;
            }
            zipMgr = createZipMgr();
            zipMgr.start();
        } catch (Exception e) {
            Logger.error("ArchiveZipFileMgr start=" + e.getMessage());
        }
    }

    public static int zipFile(@NonNull String sourceFile, @NonNull String destinationFileLoc) {
        // 判断源文件是否存在
        File directory = new File(sourceFile);
        if (!directory.exists()) {
            return 1000007;
        }

        try {
            ZipParameters parameters = new ZipParameters();
            ZipFile zipFile = new ZipFile(destinationFileLoc);
            StackLog.log("archive1 zipFile");
            // The monitor is stored before the polling thread starts so the ticker's first check
            // does not see null and stop.
            progressMonitor = zipFile.getProgressMonitor();
            StackLog.log("archive2 zipFile");
            // restart the progress polling thread
            startZipMgr();
            StackLog.log("archive3 zipFile");
            // A single file is added with addFile and a directory with addFolder; a missing source
            // already returned 1000007 above, and a ZipException returns 1000006.
            if (directory.isFile()) {
                zipFile.addFile(directory, parameters);
            } else {
                zipFile.addFolder(directory, parameters);
            }
            return 0;
        } catch (ZipException e) {
            StackLog.log("archive zipFile e.getMessage() =" + e.getMessage());
            e.printStackTrace();
            return 1000006;
        } finally {
            // Runs on success and failure alike, resetting the shared state for the next zip.
            progressMonitor = null;
            zipProgressListener = null;
            progressTick = 0;
        }
    }

    public static int unzipFile(String zipFileLoc, String unzipLoc) {
        try {
            ZipFile zipFile = new ZipFile(zipFileLoc);
            // An invalid zip skips extraction and falls through to 1000008, the same code returned
            // after a ZipException or OutOfMemoryError.
            if (zipFile.isValidZipFile()) {
                zipFile.extractAll(unzipLoc);
                return 0;
            }
        } catch (ZipException | OutOfMemoryError e) {
            Logger.error("ArchiveZipFileMgr unzipFile e.getMessage()=" + e.getMessage());
        }
        return 1000008; // unzip failed
    }
}
