/*
 * Holds one process-wide game callback and an archive-enabled flag in static fields, and forwards
 * download results to that callback. setCallBack stores the callback. onArchiveDownloadSuccess is
 * reached through the lazily created singleton and calls the callback only when the result code is
 * 2 and a callback has been set. setArchiveEnabled and getArchiveEnabled write and read the flag,
 * which starts as true.
 */
package com.zallarix.zmgamesdk.archive.callback;

import com.zallarix.zmgamesdk.core.misc.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

public class ArchiveCallbackManager {
    private static ArchiveCallbackManager instance = null;
    private static boolean archiveEnabled = true;
    private static IArchiveGameCallBack callBack = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the object has
     * no state of its own because every field is static.
     */
    public static ArchiveCallbackManager getInstance() {
        if (instance == null) {
            instance = new ArchiveCallbackManager();
        }
        return instance;
    }


    /**
     * Replaces any earlier callback; passing null stops later forwarding because
     * onArchiveDownloadSuccess checks for null.
     */
    public static void setCallBack(IArchiveGameCallBack archiveCallBack) {
        Logger.info("archive initCallBack archiveCallBack =" + archiveCallBack);
        callBack = archiveCallBack;
    }


    public void onArchiveDownloadSuccess(int ret) {
        StackLog.log("archive onArchiveDownloadSuccess ret ="+ret);
        Logger.info("archive onArchiveDownloadSuccess ret ="+ret);
        // Both branches run identical steps, so the value of SdkConfig.enabled does not change the
        // outcome.
        if (SdkConfig.enabled) {
            // Any other code, such as 0 or 1, is only logged; when the code is 2 the callback
            // receives null as its argument.
            if (ret == 2) {
                StackLog.log("archive onArchiveDownloadSuccess sArchiveCallBack != null ="+(callBack != null));
                Logger.info("archive onArchiveDownloadSuccess sArchiveCallBack != null ="+(callBack != null));
                if (callBack != null) {
                    callBack.onArchiveDownloadSuccess(null);
                }
            }
        } else {
            if (ret == 2) {
                StackLog.log("archive onArchiveDownloadSuccess sArchiveCallBack != null ="+(callBack != null));
                Logger.info("archive onArchiveDownloadSuccess sArchiveCallBack != null ="+(callBack != null));
                if (callBack != null) {
                    callBack.onArchiveDownloadSuccess(null);
                }
            }
        }
    }

    public static void setArchiveEnabled(boolean isArchiveEnable) {
        Logger.info("archive setArchiveEnable isArchiveEnable =" + isArchiveEnable);
        ArchiveCallbackManager.archiveEnabled = isArchiveEnable;
    }

    public static boolean getArchiveEnabled() {
        return archiveEnabled;
    }
}
