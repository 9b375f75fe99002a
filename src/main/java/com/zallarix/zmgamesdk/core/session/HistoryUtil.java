/*
 * Manages remembered logins on disk: a default copy in the shared MISC directory plus one copy per
 * user under that user's U_MISC directory. saveDefault writes both copies, while getDefault reads
 * only the shared one. pickPriority ignores the default and scans every user directory instead,
 * keeping records with a name and password and returning the most recent. removeHistory deletes
 * the shared file only when it belongs to the same user, then deletes the per-user file.
 */
package com.zallarix.zmgamesdk.core.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class HistoryUtil {

    @Nullable
    public static HistoryLoginUserData getDefault() {
        return HistoryLoginUserData.load(FileManager.getDirPath("MISC"));
    }

    /**
     * Writing both copies keeps the shared default and the per-user record in step. pickPriority
     * later reads only the per-user copy.
     */
    public static void saveDefault(@NonNull final HistoryLoginUserData data) {
        data.save(FileManager.getDirPath("MISC"));
        data.save(FileManager.getUserDirPath(data.getUserName(), "U_MISC"));
        Logger.info("HistoryUtil, saveDef: " + describe(data));
    }

    @Nullable
    public static HistoryLoginUserData pickPriority() {
        final File usersDir = FileManager.getDir("USER", false);
        if (usersDir == null || !usersDir.isDirectory()) {
            Logger.info("HistoryUtil, pick priority: usersDir does not exist");
            return null;
        }

        // Each entry name in the USER directory is used as a user name when building that user's
        // U_MISC path.
        final String[] list = usersDir.list();
        if (ArrayUtils.isEmpty(list)) {
            Logger.info("HistoryUtil, pick priority: usersDir is empty");
            return null;
        }

        final List<HistoryLoginUserData> historyList = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            String uDirPath = FileManager.getUserDirPath(list[i], "U_MISC");

            if (FileManager.isExistingFile(HistoryLoginUserData.getFilePath(uDirPath))) {
                final HistoryLoginUserData data = HistoryLoginUserData.load(uDirPath);

                // Records with an empty user name or password are left out, so they can never be
                // picked.
                if (data != null && !TextUtils.isEmpty(data.getUserName()) && !TextUtils.isEmpty(data.getPassword())) {
                    historyList.add(data);
                }
            }
        }

        // Sorts newest first, so index 0 holds the largest lastTime. For example, records at 500
        // and 1200 yield the 1200 one.
        Collections.sort(historyList, new HistoryLastTimeComparator());

        // Any failure while building the debug log is swallowed, so logging cannot stop the pick.
        try {
            final JSONArray log = new JSONArray();
            log.put("---- historyList ----");
            for (HistoryLoginUserData data : historyList) {
                log.put(describe(data));
            }
            log.put("---- end ----");
            DebugLog.log(log.toString());
        } catch (Exception e) {
            // ignore
        }

        if (ArrayUtils.isEmpty(historyList)) {
            Logger.info("HistoryUtil, pick priority: usersDir is empty2");
            return null;
        } else {
            Logger.info("HistoryUtil, pick priority: " + describe(historyList.get(0)));
            return historyList.get(0);
        }
    }

    public static void removeHistory(final HistoryLoginUserData data) {
        if (data != null) {
            final HistoryLoginUserData defData = getDefault();

            if (defData != null) {
                // Only the matching user's default is removed. Deleting another account leaves the
                // shared default in place.
                if (StringUtils.equalsSafe(defData.getUserName(), data.getUserName())) {
                    FileManager.deleteDir(HistoryLoginUserData.getFilePath(FileManager.getDirPath("MISC")));
                    Logger.info("HistoryUtil, remove default history: " + defData.getUserName());
                } else {
                    Logger.info("HistoryUtil, ignore removing default history, def: " + defData.getUserName()
                            + ", deleting: " + data.getUserName());
                }
            }

            // Runs whether or not a default exists, so every non-null call removes the per-user
            // record.
            FileManager.deleteDir(HistoryLoginUserData.getFilePath(FileManager.getUserDirPath(data.getUserName(), "U_MISC")));
            Logger.info("HistoryUtil, remove user history: " + data.getUserName());
        }
    }

    /**
     * Builds a short log label: the name, "(*)" when a zm name is set, then the last time, e.g.
     * "user1(*): 1200".
     */
    private static String describe(final HistoryLoginUserData data) {
        if (data == null)
            return "null";

        String desc = data.getUserName();

        if (!TextUtils.isEmpty(data.getZmName())) {
            desc += "(*)";
        }

        desc += ": " + data.getLastTime();

        return desc;
    }

}
