/*
 * Only the first call runs the start-up sequence with the given activity. The steps run in order:
 * storage permission, ActivityConfig, SdkCore, OkHttpUtil, then ViewDispatcher, which takes no
 * activity.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.net.http.OkHttpUtil;
import com.zallarix.zmgamesdk.dispatch.ViewDispatcher;

public class SdkInitializer {
    private static boolean initialized = false;

    public static void initialize(@NonNull Activity activity) {
        if (!initialized) {
            // The flag is set before the steps run, so a step that throws is not retried by later
            // calls.
            initialized = true;
            StoragePermission.ensureStoragePermission(activity);
            ActivityConfig.init(activity);
            SdkCore.init(activity);
            OkHttpUtil.init(activity);
            ViewDispatcher.init();
        }
    }
}
