/*
 * Entry points that build a LoginInfo for one login path and pass it to LoginManager.login.
 * History logins keep the network check on, while account and token logins turn it off. Every path
 * hides hints, resets the login step and asks for a fresh connection rather than reusing one.
 * checkLoginState maps the network and connect state to a single callback.
 */
package com.zallarix.zmgamesdk.core.login;

import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.account.callback.LoginStateCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;

/**
 * 启动登陆操作的入口
 */
public class LoginLauncher {

    public static void startLogin(HistoryLoginUserData historyUser) {
        boolean reLogin = false;
        startLoginWithFlag(historyUser,reLogin);
    }

    public static void startLoginWithFlag(HistoryLoginUserData historyUser,boolean reLogin) {
        LoginInfo loginInfo = LoginInfoBuilder.fromUser(historyUser).setNetCheckOn().setHintHidden()
                .setReLogin(reLogin).setResetLoginStep(true).setNsReuse(false).build();
        LoginManager.login(loginInfo);
    }

    public static void startAccountLogin(String account, String password) {
        LoginInfo loginInfo = LoginInfoBuilder.forAccount(account, password).setNetCheckOff().setHintHidden()
                .setReLogin(false).setResetLoginStep(true).setNsReuse(false).build();
        LoginManager.login(loginInfo);
    }

    public static void startTokenLogin(String account, String socialToken) {
        LoginInfo loginInfo = LoginInfoBuilder.forToken(account, socialToken).setNetCheckOff().setHintHidden()
                .setReLogin(false).setResetLoginStep(true).setNsReuse(false).build();
        LoginManager.login(loginInfo);
    }

    public static void checkLoginState(@NonNull LoginStateCallback callBack) {
        if (callBack != null) {
            // An unavailable network is reported first, and then nothing else happens.
            if (!SdkCore.getInstance().getNetStateMonitor().isNetworkAvailable()) {
                callBack.onNetworkUnavailable();
                return;
            }
            int connectState = SdkCore.getInstance().getEventCenter().getConnectState();
            // State 0 is not connected: a stored history user is logged in again, and onStartLogin
            // fires even when there is none. State 1 is the in-progress value that LoginTask sets,
            // and any other value counts as logged in.
            if (connectState == 0) {
                HistoryLoginUserData hisUser = SdkCore.getInstance().getHistoryUser();
                if (hisUser != null) {
                    startLogin(hisUser);
                }
                callBack.onStartLogin();
            } else if (connectState == 1) {
                callBack.onLoggingIn();
            } else {
                callBack.onLoggedIn();
            }
        }
    }
}
