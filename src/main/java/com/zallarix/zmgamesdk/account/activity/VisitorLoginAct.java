/*
 * Runs a visitor login as a loading page: it requests a mobile account from the account center,
 * then logs in with that account and a freshly generated password. Two event types drive
 * onMessage, and the current loading tag set by showLoading decides which of them is accepted, so
 * each step reacts only while its own request is pending. On success the service-item check runs
 * and VisitorLoginCallback completes the flow; on failure a connection-failure page with
 * RetryCallback takes over.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.controller.ServiceItemController;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.LoadingPage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.PasswordGenerator;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataReporter;

public class VisitorLoginAct extends LoadingPage {

    /**
     * Loading tags; isLoadingFor compares against these to tell which request the page is waiting
     * on.
     */
    private static final int LOADING_VISITOR_LOGIN = 1;
    private static final int LOADING_DO_LOGIN = 2;
    /**
     * Package-visible so RetryCallback and VisitorLoginCallback can report to it; cleared in
     * onDestroy, so each use checks for null.
     */
    ResultCallback callback = null;

    public static VisitorLoginAct create(ResultCallback callback) {
        return new VisitorLoginAct(callback);
    }

    private VisitorLoginAct(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(@NonNull Activity activity) {
        super.onCreate(activity);
        Logger.info("visitorLoginAct, onCreate");
        loginAsVisitor();
    }

    /**
     * Also called by RetryCallback.onRetry; resets the loading tag to LOADING_VISITOR_LOGIN so the
     * next 10005 result is accepted again.
     */
    final void loginAsVisitor() {
        showLoading(LOADING_VISITOR_LOGIN);
        AcctCenterApi.requestMobileAcct();
    }

    @Override
    protected void onMessage(BaseEvent event) {
        switch (event.getType()) {
            case 10005:
                ResultEvent rel = (ResultEvent) event;
                // Ignores results that arrive while no visitor-account request is pending, or that
                // carry a sub code other than 1.
                if (!isLoadingFor(LOADING_VISITOR_LOGIN) || rel.getSubCode() != 1) {
                    break;
                }
                if (rel.getCode() == 0) {
                    hideLoading();
                    String u = rel.getMessage2();
                    // The suffix is added only when absent, e.g. "abc" becomes "abc@mobile" while
                    // "abc@mobile" stays unchanged.
                    if (!u.endsWith("@mobile")) {
                        u += "@mobile";
                    }
                    String p = PasswordGenerator.generate();
                    BigDataReporter.getInstance().putPacker((String) null);
                    // Switching the loading tag before starting the login makes the 10001 branch
                    // accept the login answer and the 10005 branch ignore further results.
                    showLoading(LOADING_DO_LOGIN);
                    LoginLauncher.startAccountLogin(u, p);
                } else {
                    hideLoading();
                    showError(rel.getCode(), rel.getMessage());
                    BigDataLogger.reportFailure("acct_tuoristlogin");
                }
                break;
            case 10001:
                ActionEvent result = (ActionEvent) event;
                if (!isLoadingFor(LOADING_DO_LOGIN) || result.getSubCode() != 0) {
                    break;
                }
                hideLoading();
                Logger.info("VisitorLoginAct, response, code: " + result.getCode() + ", cbExist: " + (callback != null));
                int code = result.getCode();
                if (code != 0) {
                    BigDataLogger.reportFailure("acct_tuoristlogin");
                    // Code 1000 closes the page without the failure page and reports 1000001 to
                    // the caller; every other non-zero code opens the failure page.
                    if (code == 1000) {
                        if (callback != null) {
                            callback.onProgress(1000001);
                        }
                        finish();
                    } else {
                        showError(code, result.getMessage());
                    }
                    break;
                }
                BigDataLogger.reportSuccess("acct_tuoristlogin");
                String name = SdkCore.getInstance().getLoginInfo().userName;
                // The flow completes only in VisitorLoginCallback, once the service-item check for
                // the new user name answers.
                new ServiceItemController(true, false).check(name, new VisitorLoginCallback(this));
                break;
        }

    }

    private void showError(int code, String message) {
        // With no server message, the text is built from the timeout string followed by the code
        // formatted with result_code_at.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.connect_server_timeout_please_retry)
                    + String.format(getString(R.string.result_code_at), code);
        }
        // Control passes to the failure page; its buttons come back through RetryCallback carrying
        // the same code.
        ZMGameSDK.defaultSDK().switchTo(ConnFailActivity.create(message, new RetryCallback(this, code)));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so callbacks arriving after destruction skip the caller.
        callback = null;
        super.onDestroy();
    }
}
