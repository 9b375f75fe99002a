/*
 * Loading page that signs in with a stored history account without user input and reports the
 * outcome to a ResultCallback. onCreate picks the account, shows loading 0 and starts
 * LoginLauncher. onMessage then waits for an ActionEvent of type 10001 with subCode 0 and routes
 * its code to one of three places: success, failure, or a switch to VerifyAccountActivity. After
 * verification, AutoLoginCallback calls back into onLoginSuccess or onLoginFail.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.activity.LoadingPage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;

public class AutoLoginActivity extends LoadingPage {
    /**
     * Caller's result sink. It is nulled after it reports in onLoginSuccess or onLoginFail and
     * again in onDestroy, so later outcomes reach nobody.
     */
    private ResultCallback callback = null;
    /**
     * Package-visible because AutoLoginCallback removes this same entry from history when
     * verification fails.
     */
    HistoryLoginUserData account = null;

    public static AutoLoginActivity create(ResultCallback callback) {
        return new AutoLoginActivity(callback);
    }

    private AutoLoginActivity(ResultCallback $c) {
        callback = $c;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        Logger.info("AutoLoginAct, onCreate");

        // The default history entry wins. pickPriority is consulted only when there is no default
        // entry and the device is not recorded as a new user.
        account = HistoryUtil.getDefault();
        if (account == null) {
            // A new user with no default account fails at once with 1000004, without trying
            // another history entry.
            if (NewUserRecord.isNewUser()) {
                Logger.info("AutoLoginAct, onFail, noLocalAccount");
                if (callback != null) callback.onProgress(1000004);
                finish();
                return;
            } else {
                account = HistoryUtil.pickPriority();
                if (account == null) {
                    Logger.info("AutoLoginAct, onFail, noLocalAccount, not new user.");
                    if (callback != null) callback.onProgress(1000004);
                    finish();
                    return;
                }
            }
        }

        // onMessage checks isLoadingFor(0), so this must be loading id 0 or no login result would
        // be accepted.
        showLoading(0);

        // 执行登录操作
        LoginLauncher.startLogin(account);
    }

    @Override
    protected void onMessage(BaseEvent $e) {
        // The cast below relies on events of type 10001 being ActionEvents; a non-zero subCode is
        // ignored as well.
        if (!isLoadingFor(0) || $e.getType() != 10001) return;
        ActionEvent $ae = (ActionEvent) $e;
        if ($ae.getSubCode() != 0) return;
        hideLoading();

        final int code = $ae.getCode();
        if (code == 0) {
            // 登陆成功
            onLoginSuccess();
        } else if (ParseUtils.inArray(code, new int[]{1, 197})) {
            // For codes 1 and 197 the entry leaves history and the user verifies the zm name in
            // VerifyAccountActivity. That result comes back through AutoLoginCallback.
            HistoryUtil.removeHistory(account);         // 从列表中删除这个登录项目
            String name = account.getZmName();
            ZMGameSDK.defaultSDK().switchTo(VerifyAccountActivity.create(name, new AutoLoginCallback(this)));
        } else if (code == 1000002) {
            //获取用户信息结果，网络错误，直接进入游戏
            onLoginSuccess();
        } else {
            // Any other code, including negative ones, ends the page through onLoginFail with that
            // same code.
            onLoginFail(code);
        }
    }

    /**
     * Package-private so AutoLoginCallback can finish the flow after verification. The caller is
     * notified before finish, and the game-login broadcast goes out last.
     */
    final void onLoginSuccess() {
        Logger.info("AutoLoginAct, onSuccess, callbackExist=" + (callback != null));
        if (callback != null) {
            callback.onFinished();
            callback = null;
        }
        finish();
        AccountDispatcher.onGameLogin(null);
    }

    final void onLoginFail(int $errorCode) {
        Logger.info("AutoLoginAct, onFail, code=" + $errorCode + ", callbackExist=" + (callback != null));
        // Only 1000002 shows the check-network toast; every code still goes to the callback.
        if ($errorCode == 1000002) {
            ToastUtil.show(R.string.account_login_fail_please_check_net);
        }
        if (callback != null) {
            callback.onProgress($errorCode);
            callback = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // With the callback dropped, an outcome that arrives after destruction reports nothing.
        callback = null;
        super.onDestroy();
    }
}
