package com.zallarix.zmgamesdk.core.misc;

import android.content.Context;
import android.os.StatFs;

import com.zallarix.zmgamesdk.ZMGameSDK;

import java.io.File;
import java.util.Date;

/**
 * The SDK's directories. Each is named by a type: CONFIG, MISC, LOG, CRASH_LOG, LOG_DYMEDIASDK,
 * LOG_DYMEDIASDK_LIB, LOG_DYMEDIASDK_LOG, USER, A_BP_RECORD for the app, and U_ARCHIVE, U_AUDIO,
 * U_MISC for a user (under USER/&lt;user&gt;/; without a user, the one initUserDirs named last).
 * The root lies in the game activity's files directory and is found on first use. Paths end in
 * "/".
 */
public class FileManager {

    private static String rootPath = null;
    private static String currentUser = "";

    private static synchronized String getRootPath() {
        if (rootPath == null) {
            Context context = ZMGameSDK.defaultSDK().getActivity();
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            rootPath = new File(base, "zmgamesdk").getAbsolutePath() + "/";
        }
        return rootPath;
    }

    private static String relativePath(String type) {
        switch (type) {
            case "CONFIG":
                return "config/";
            case "MISC":
                return "misc/";
            case "LOG":
                return "log/";
            case "CRASH_LOG":
                return "log/crash/";
            case "LOG_DYMEDIASDK":
                return "log/dymediasdk/";
            case "LOG_DYMEDIASDK_LIB":
                return "log/dymediasdk/lib/";
            case "LOG_DYMEDIASDK_LOG":
                return "log/dymediasdk/log/";
            case "USER":
                return "user/";
            case "A_BP_RECORD":
                return "archive/bp_record/";
            case "U_ARCHIVE":
                return "archive/";
            case "U_AUDIO":
                return "audio/";
            case "U_MISC":
                return "misc/";
            default:
                return type.toLowerCase() + "/";
        }
    }

    private static boolean isUserType(String type) {
        return type.startsWith("U_");
    }

    /** The directory's path, made if missing. */
    public static String getDirPath(String type) {
        if (isUserType(type)) {
            return getUserDirPath(currentUser, type);
        }
        String path = getRootPath() + relativePath(type);
        new File(path).mkdirs();
        return path;
    }

    public static File getDir(String type, boolean create) {
        String path = isUserType(type)
                ? getRootPath() + relativePath("USER") + currentUser + "/" + relativePath(type)
                : getRootPath() + relativePath(type);
        File dir = new File(path);
        if (create) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A user's directory of the given U_ type, made if missing. */
    public static String getUserDirPath(String user, String type) {
        String path = getRootPath() + relativePath("USER") + user + "/" + relativePath(type);
        new File(path).mkdirs();
        return path;
    }

    /** Makes user's directories and makes user the one the U_ types without a user refer to. */
    public static void initUserDirs(String user) {
        currentUser = user == null ? "" : user;
        getUserDirPath(currentUser, "U_ARCHIVE");
        getUserDirPath(currentUser, "U_AUDIO");
        getUserDirPath(currentUser, "U_MISC");
    }

    /** Deletes the file, or the directory with all it holds; true if nothing is left there. */
    public static boolean deleteDir(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean isExistingFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** True for a non-empty file, or a directory holding at least one entry. */
    public static boolean hasContent(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            String[] list = file.list();
            return list != null && list.length > 0;
        }
        return file.isFile() && file.length() > 0;
    }

    /**
     * The time a file was last changed; for a directory, the latest such time of anything in it.
     * Null when nothing is there.
     */
    public static Date getLastModifiedTime(String path) {
        if (path == null) {
            return null;
        }
        long time = lastModified(new File(path));
        return time > 0 ? new Date(time) : null;
    }

    private static long lastModified(File file) {
        if (!file.exists()) {
            return 0;
        }
        long latest = file.isDirectory() ? 0 : file.lastModified();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                latest = Math.max(latest, lastModified(child));
            }
        }
        return latest;
    }

    /** The newest file of the LOG directory, or null. */
    public static File findLatestLog() {
        File[] files = getDir("LOG", false).listFiles();
        File latest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (latest == null || f.lastModified() > latest.lastModified())) {
                    latest = f;
                }
            }
        }
        return latest;
    }

    /** Free space where the SDK's files lie, in KB. */
    public static long getAvailableSize() {
        File root = new File(getRootPath());
        root.mkdirs();
        StatFs stat = new StatFs(root.getAbsolutePath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024L;
    }
}
