/*
 * Prepares per-account local storage before a login goes ahead. The synchronized initLocalData
 * opens or creates the database only while the shared SDK state is not pending, then sets pending
 * so later calls skip that step and return true at once. An empty account returns false. A failed
 * database open also returns false and leaves pending unset, so the next call tries again.
 */
package com.zallarix.zmgamesdk.core.login;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 本地数据初始化，包括db等
 */
public class LocalDataInitializer {

    /**
     * 初始化userAccount下的本地数据
     */
    public synchronized static boolean initLocalData(Context context, String userAccount) {
        Logger.debug("InitLocalDataOP db init userAccount=" + userAccount);
        boolean result = false;
        long start = TimeUtil.now();
        if (!TextUtils.isEmpty(userAccount)) {
            if (!SdkCore.getInstance().getState().isPending()) {
                boolean isBuildDBSuccess = SdkCore.getInstance().getChannelInfo().createOrOpenDatabase(context, userAccount);
                Logger.debug("InitLocalDataOP db init isBuildDBSuccess ="+isBuildDBSuccess);
                if (!isBuildDBSuccess) {
                    return result;
                }
                SdkCore.getInstance().getState().setPending(true);
            }

            Logger.debug("InitLocalDataOP db init cost time ="+TimeUtil.elapsedSince(start));

            result = true;
        }
        return result;
    }
}
