package com.zallarix.sdk.channel.compat.acctcenter;

import android.app.Application;

import com.zallarix.sdk.channel.compat.AuthInfo;
import com.zallarix.sdk.channel.core.ConfigBundle;
import com.zallarix.sdk.channel.core.misc.log.LogTool;

/**
 * Stand-in for the channel account center, the sign-in service that verifies a channel login and
 * hands back the SDK account. The service is not available here, so every verification is
 * refused through onError and no account is ever handed out.
 */
public class AcctCenterApi {

    /**
     * The code every refusal carries.
     */
    static final int NOT_SERVED = -1;

    public static void configure(Application application, ConfigBundle configBundle) {
        LogTool.i("account center is not served, every channel login will be refused");
    }

    public static void loginByLevel(String gate, String channel, String uid, int level, String sign,
                                    String ts, AuthCallback<AuthInfo> callback) {
        callback.onError(NOT_SERVED, "account center not served");
    }

    public static void loginByCode(String gate, String channel, String data, String token,
                                   String code, AuthCallback<AuthInfo> callback) {
        callback.onError(NOT_SERVED, "account center not served");
    }
}
