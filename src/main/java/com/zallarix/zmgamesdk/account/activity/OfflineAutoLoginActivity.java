/*
 * Loading page for auto-login that can fall back to local history data when the server gives no
 * usable answer. onCreate waits for GameUpdateManager, and then tryAutoLogin picks an account and
 * initialises its local data on a worker thread. That result returns as 1 or 2 to
 * OfflineInitListener, and 1 calls startLogin. startLogin races a server login against a
 * three-second DelayedLoginTask; an accepted login event cancels the task. The callback, account
 * and messageHandler fields are package-visible so the helper classes here can drive the flow.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.CallbackCenter;
import com.zallarix.zmgamesdk.account.controller.ServiceItemController;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.announce.GameUpdateManager;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.LoadingPage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.ParseUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.core.session.RtvState;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;

public class OfflineAutoLoginActivity extends LoadingPage {
    /**
     * Created in onCreate. It carries worker-thread results to OfflineInitListener and has its
     * pending messages cleared in onDestroy.
     */
    MessageDispatcher messageHandler;
    /**
     * Nulled after reporting in onLoginSuccess, onLoginFail, DelayedLoginTask and
     * OfflineInitListener, and again in onDestroy.
     */
    ResultCallback callback = null;
    /**
     * Chosen by tryAutoLogin and read by the worker task, the timeout task and the listeners; null
     * until then.
     */
    HistoryLoginUserData account = null;
    /**
     * Main-looper handler holding the DelayedLoginTask; removeCallbacksAndMessages(null) on it
     * cancels the timeout.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public static OfflineAutoLoginActivity create(ResultCallback callback) {
        return new OfflineAutoLoginActivity(callback);
    }

    private OfflineAutoLoginActivity(ResultCallback $c) {
        callback = $c;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        Logger.info("oAutoLoginAct, onCreate");

        messageHandler = new MessageDispatcher();
        messageHandler.registerCallback(new OfflineInitListener(this));
        // Auto-login begins only once GameUpdateManager is ready, when OfflineLoginCallback calls
        // tryAutoLogin.
        GameUpdateManager.getInstance().runWhenReady(new OfflineLoginCallback(this));
    }

    /* package */final void tryAutoLogin() {
        // Same choice as AutoLoginActivity: the default entry first, pickPriority only for a
        // device not marked new, and 1000004 when neither yields an account.
        account = HistoryUtil.getDefault();
        if (account == null) {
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

        // Local data is initialised off the main thread; the outcome comes back through
        // messageHandler, not as a direct call.
        Thread loginThread = new Thread(new LocalDataLoginTask(this));
        loginThread.start();
    }

    /* package */final void startLogin() {
        // 3 秒内未收到登录结果则按本地数据直接完成登录
        uiHandler.postDelayed(new DelayedLoginTask(this), 3000L);
        // Loading 0 must be showing for onMessage to accept the server's result.
        showLoading(0);

        // 执行登录操作
        LoginLauncher.startLogin(account);
    }

    /* package */final void initLocalData() {
        Logger.info("AutoLoginAct, initLocalData, hisExist: " + (account == null ? "null" : account.getUserName()));
        // Copies the entry's credentials and ids into shared RtvState, marks the user current and
        // logged in, then prepares that user's directories. With no account chosen nothing
        // changes.
        if (account != null) {
            SdkCore sdk = SdkCore.getInstance();
            RtvState rtv = sdk.getState();
            rtv.userName = account.getUserName();
            rtv.password = account.getPassword();
            rtv.zmName = account.getZmName();
            rtv.zmId = account.getZmId();
            rtv.mobileId = account.getMobileId();

            sdk.setCurrentUser(account);
            sdk.setLoggedIn(true);

            // User directories are keyed by the user name just stored in userName.
            FileManager.initUserDirs(rtv.userName);
        }
    }

    @Override
    protected void onMessage(BaseEvent $e) {
        // Only type-10001 ActionEvents with subCode 0 are handled, and only while loading 0 is
        // shown.
        if (!isLoadingFor(0) || $e.getType() != 10001) return;
        ActionEvent $ae = (ActionEvent) $e;
        if ($ae.getSubCode() != 0) return;
        hideLoading();
        // Cancels the pending DelayedLoginTask so the timeout cannot also complete the login once
        // this event is handled.
        uiHandler.removeCallbacksAndMessages(null);

        final int code = $ae.getCode();
        // On success the service terms are checked for the user name first. OfflineResultListener
        // then either completes the login or reports 1000004.
        if (code == 0) {
            // 登陆成功
            new ServiceItemController(true, true).check(account.getUserName(), new OfflineResultListener(this));
        } else if (ParseUtils.inArray(code, new int[]{1, 197})) {
            // Unlike AutoLoginActivity, the device is marked not new here, before verification
            // starts. RetryLoginCallback handles the verification result.
            HistoryUtil.removeHistory(account);         // 从列表中删除这个登录项目
            NewUserRecord.setNotNew();
            String name = account.getZmName();
            ZMGameSDK.defaultSDK().switchTo(VerifyAccountActivity.create(name, new RetryLoginCallback(this)));
        } else if (code == 1000002) {
            //获取用户信息结果，网络错误，直接进入游戏
            initLocalData();
            // initLocalData has just filled the session from history, so the game starts with the
            // stored account.
            onLoginSuccess();
        } else {
            onLoginFail(code);
        }
    }

    final void onLoginSuccess() {
        Logger.info("AutoLoginAct, onSuccess, callbackExist=" + (callback != null));
        if (callback != null) {
            callback.onFinished();
            callback = null;
        }
        finish();
        // Success also calls CallbackCenter.trigger(3), as DelayedLoginTask does, before the
        // game-login broadcast.
        CallbackCenter.trigger(3);
        AccountDispatcher.onGameLogin(null);
    }

    final void onLoginFail(int $errorCode) {
        Logger.info("AutoLoginAct, onFail, code=" + $errorCode + ", callbackExist=" + (callback != null));
        // onMessage sends 1000002 to success, so this branch is reached through
        // RetryLoginCallback. Local data is still loaded, yet the caller receives the failure
        // code.
        if ($errorCode == 1000002) {
            initLocalData();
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
        callback = null;
        // Drops queued worker results and the timeout so neither runs against the destroyed page.
        messageHandler.clearPending();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
