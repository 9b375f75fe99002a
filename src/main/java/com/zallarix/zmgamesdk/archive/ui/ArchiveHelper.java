/*
 * Static helpers for the cloud archive: formatting byte counts, resolving the record and archive
 * directories, and reading a local zip's size. The single instance registers itself for account
 * callbacks in its constructor. On each game login it rebuilds zipNames, the shared list of
 * archive file names for the logged-in account and project. init must run before login so that the
 * registration exists.
 */
package com.zallarix.zmgamesdk.archive.ui;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.DoneListener;
import com.zallarix.zmgamesdk.account.GameEventListener;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArchiveHelper implements GameEventListener {
    /**
     * Synchronized wrapper so that other threads can read it while login rewrites it; it stays
     * empty until the first login.
     */
    public static List<String> zipNames = Collections.synchronizedList(new ArrayList<String>());
    private static ArchiveHelper instance = null;

    /**
     * Picks the largest unit that gives at least 1 and cuts to one decimal, dropping a trailing
     * zero. The megabyte branch first divides by 1024 as a long, so partial kilobytes are lost.
     * For example, 1572864 gives 1536 KB, then "1.5M"; 1500 gives 1.46, then "1.4K"; and 500 gives
     * "500B".
     */
    public static String formatSize(long size) {
        String converSizeStr = "";
        // whole kilobytes first, then converted to megabytes
        double sizeMB = size / 1024L / 1024.0;
        if (sizeMB >= 1) {
            DecimalFormat nf = new DecimalFormat("#.#");
            nf.setRoundingMode(RoundingMode.DOWN);
            StringBuilder sb = new StringBuilder();
            sb.append(nf.format(sizeMB));
            sb.append("M");
            converSizeStr = sb.toString();
        } else {
            sizeMB = size / 1024.0;
            if (sizeMB >= 1) {
                DecimalFormat nf = new DecimalFormat("#.#");
                nf.setRoundingMode(RoundingMode.DOWN);
                StringBuilder sb = new StringBuilder();
                sb.append(nf.format(sizeMB));
                sb.append("K");
                converSizeStr = sb.toString();
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(size);
                sb.append("B");
                converSizeStr = sb.toString();
            }
        }
        return converSizeStr;
    }

    public static String getRecordDirPath() {
        File fil = FileManager.getDir("A_BP_RECORD", true);
        // Returns an empty string, not null, when FileManager cannot supply the directory.
        return (fil == null) ? "" : fil.getAbsolutePath();
    }




    /**
     * Returns 0 for a null or empty path, and also when FileUtils.ensureFile yields null; that
     * case is logged to both StackLog and Logger. Otherwise it returns File.length of the returned
     * file.
     */
    public  static long getLocalZipFileSize(String path){
        long size = 0;
        if(!TextUtils.isEmpty(path)){
            File  file = FileUtils.ensureFile(path);
            if(file == null){
                StackLog.log("archive getLocalZipFileSize file == null");
                Logger.d("archive getLocalZipFileSize file == null");
            }else{
                size  = file.length();
            }

        }


        return size;

    }



    /**
     * The directory is created only while the cloud archive is enabled. The configured value is returned as
     * is, even if null or empty.
     */
    public static String getArchivePath() {
        //SDK归档接口
        StackLog.log("archive getArchivePathForSdk SDKConfig.ARCHIVE_PATH ="+SdkConfig.archivePath);
        if(com.zallarix.zmgamesdk.core.misc.SdkConfig.enabled && !TextUtils.isEmpty(SdkConfig.archivePath)){
            FileUtils.ensureDirectory(SdkConfig.archivePath);
        }

        return SdkConfig.archivePath;
    }

    public static void init() {
        getInstance();
    }

    /**
     * The instance is created on the first call; init only forces this so that the constructor's
     * registration takes place.
     */
    public static ArchiveHelper getInstance() {
        if (instance == null) {
            instance = new ArchiveHelper();
        }
        return instance;
    }

    public ArchiveHelper() {
        ZMGameSDK.defaultSDK().registerAcctCallback(this);
    }

    @Override
    public void onGameLogin(DoneListener listener) {
        // Cleared first so that a new account's names replace the previous ones. For example, zmId
        // 42 and project 7 give an_42_7.zip, an_42_7_1.zip and an_42_7_2.zip.
        zipNames.clear();
        StringBuilder sb = new StringBuilder();
        sb.append("an_");
        sb.append(SdkCore.getInstance().getCurrentAccount().zmId);
        sb.append("_");
        sb.append(SdkConfig.projectId);
        String name = sb.toString();
        zipNames.add(name + ".zip");
        zipNames.add(name + "_1.zip");
        zipNames.add(name + "_2.zip");
    }

    /**
     * Logout and close leave zipNames as the last login set them.
     */
    @Override
    public void onGameLogout(DoneListener listener) {
    }

    @Override
    public void onGameClose(DoneListener listener) {
    }

}
