/*
 * Loads and saves MiscUserData in the U_MISC directory of the user named in SdkCore's current
 * login info.
 */
package com.zallarix.zmgamesdk.core.session;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class MiscUserDataUtil {

    @Nullable
    public static MiscUserData getDefault() {
        MiscUserData miscUserData = null;
        String filePath = FileManager.getUserDirPath(SdkCore.getInstance().getLoginInfo().userName, "U_MISC");
        if (!TextUtils.isEmpty(filePath)) {
            Logger.info("MiscUserDataUtil getDefault userFilePath:" + filePath);
            miscUserData = MiscUserData.load(filePath);
        }

        // Never returns null: when there is no path or no readable file, a new instance with the
        // flag off is returned.
        return miscUserData == null ? new MiscUserData() : miscUserData;
    }

    public static void saveDefault(@NonNull final MiscUserData data) {
        if (data != null) {
            String filePath = FileManager.getUserDirPath(SdkCore.getInstance().getLoginInfo().userName, "U_MISC");
            // With an empty path nothing is written and no error is raised.
            if (!TextUtils.isEmpty(filePath)) {
                Logger.info("MiscUserDataUtil saveDefault userFilePath:" + filePath);
                data.save(filePath);
            }
        }
    }
}
