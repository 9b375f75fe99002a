package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;

/**
 * Keeps the SDK's log directories from growing: after the logs were offered for upload, files
 * older than seven days are deleted.
 */
public class LogChecker {

    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public static void check() {
        long limit = System.currentTimeMillis() - MAX_AGE_MS;
        int deleted = 0;
        for (String type : new String[]{"LOG", "CRASH_LOG", "LOG_DYMEDIASDK_LOG"}) {
            File[] files = FileManager.getDir(type, false).listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile() && f.lastModified() < limit && f.delete()) {
                    deleted++;
                }
            }
        }
        Logger.info("LogChecker, old log files deleted: " + deleted);
    }
}
