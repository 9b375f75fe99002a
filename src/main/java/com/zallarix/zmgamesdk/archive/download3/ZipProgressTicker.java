/*
 * Given to each ArchiveZipThread as its ZipProgressCheck. Returns false once ArchiveZipFileMgr's
 * monitor or listener is null, which zipFile's finally block brings about; every other check
 * counts one tick and returns true.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.archive.sync2.ZipProgressCheck;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

final class ZipProgressTicker implements ZipProgressCheck {
    @Override
    public boolean shouldContinue() {
        if (ArchiveZipFileMgr.progressMonitor == null) {
            StackLog.log("archive sProgressMonitor == null");
            return false;
        }
        if (ArchiveZipFileMgr.zipProgressListener == null) {
            StackLog.log("archive sIZipProgress == null");
            return false;
        }
        StackLog.log("archive sProgressMonitor.getWorkCompleted()="
                + ArchiveZipFileMgr.progressMonitor.getWorkCompleted() + ",sProgressMonitor.getTotalWork()="
                + ArchiveZipFileMgr.progressMonitor.getTotalWork());

        // Stages come from fixed tick counts, not from the monitor's work values, which are only
        // logged. The 20th check reports 1, the 60th 2 and the 150th 3, and later checks report
        // nothing; zipFile resets the count to 0.
        ArchiveZipFileMgr.progressTick++;

        switch (ArchiveZipFileMgr.progressTick) {
            case 20:
                ArchiveZipFileMgr.zipProgressListener.onZipProgress(1);
                break;
            case 60:
                ArchiveZipFileMgr.zipProgressListener.onZipProgress(2);
                break;
            case 150:
                ArchiveZipFileMgr.zipProgressListener.onZipProgress(3);
                break;
        }

        return true;
    }
}
