package com.zallarix.cc.uploadloglib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the helpers of the in-house log-upload library, which is not available here.
 */
public class UploadUtils {

    /**
     * True when the active network is connected Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The most recently modified file directly inside dir, or null when dir is empty, missing or
     * not a directory.
     */
    public static File findLatestFile(String dir) {
        if (dir == null || dir.isEmpty()) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    /**
     * The project's folder on external storage, where uploads are staged.
     */
    public static String getRootPath(String project) {
        return new File(Environment.getExternalStorageDirectory(), project).getAbsolutePath() + File.separator;
    }
}
