/*
 * Logs in through an external authorization app. On first resume the page sends an auth request;
 * it then receives the returned intent, turns the auth response into a BindEvent, and logs in with
 * the account it carries. The state field steps through INIT, AUTH, AUTH_BACK, DO_LOGIN and FINAL,
 * and each handler acts only in its expected state, so late or repeated callbacks are ignored.
 * Results reach the ResultCallback through posted Runnables, and onStateDestroy ends the flow on
 * each failure or completion.
 */
package com.zallarix.zmgamesdk.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zallarix.auth.sdk.api.ZmAuthApi;
import com.zallarix.auth.sdk.api.ZmAuthEventHandler;
import com.zallarix.auth.sdk.message.AuthRequest;
import com.zallarix.auth.sdk.message.AuthResponse;
import com.zallarix.auth.sdk.model.BaseResp;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.ServiceItemController;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.event.BindEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.account.verify.ResultCallback;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.activity.LoadingPage;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.DeviceUniqueId;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZmAuthLoginAct extends LoadingPage implements ZmAuthEventHandler {

    /**
     * Loading tag that the 10001 branch checks with isLoadingFor.
     */
    private static final int LOADING_DO_LOGIN = 0;

    /**
     * Flow states, advanced in order by startAuth, handleAuthBack, loginWithAccount and
     * onStateDestroy.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_AUTH = 1;
    private static final int STATE_AUTH_BACK = 2;
    private static final int STATE_DO_LOGIN = 3;
    private static final int STATE_FINAL = 4;

    private ResultCallback callback = null;
    private LoginDismissListener listener = null;
    /**
     * Supplied by the creator; used to send the request and to parse the intent that comes back.
     */
    private ZmAuthApi authManager = null;
    private int state = STATE_INIT;

    public static ZmAuthLoginAct create(ZmAuthApi m, ResultCallback cb) {
        return new ZmAuthLoginAct(m, cb);
    }

    private ZmAuthLoginAct(ZmAuthApi m, ResultCallback cb) {
        authManager = m;
        callback = cb;
    }

    public void setListener(LoginDismissListener l) {
        listener = l;
    }

    /**
     * Package-visible for ZmAuthLoginCallback. Callers run notifyWarrantError or
     * notifyWarrantSuccess first, because this clears the callback; the posted tasks keep their
     * own reference. The listener is nulled after firing so a repeated call doesn't notify it
     * again.
     */
    final void onStateDestroy() {
        Logger.info("ZMAuthLoginAct, onStateDestroy");
        state = STATE_FINAL;
        callback = null;
        finish();
        if (listener != null) {
            listener.onDismiss();
            listener = null;
        }
    }

    private void startAuth() {
        Logger.info("ZMAuthLoginAct, onStateAuth");
        state = STATE_AUTH;

        // The device id and project name become the gate and devicecode fields of the JSON
        // request.
        Context context = getHost().getActivity();
        String filePath = DeviceUniqueId.getUniqueIdFilePath();
        String deviceCode = DeviceUniqueId.getUniqueId(context, filePath);
        String projectName = SdkConfig.projectName;

        JSONObject jo = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // added.
        try {
            jo.put("gate", projectName);
            jo.put("devicecode", deviceCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jo.toString();
        AuthRequest req = new AuthRequest(json);
        authManager.sendReq(req);
    }

    private void handleAuthBack(Intent data) {
        Logger.info("ZMAuthLoginAct, onStateAuthBack");
        state = STATE_AUTH_BACK;
        // Passes this page as the handler whose onResp receives the parsed response.
        authManager.handleIntent(data, this);
    }

    private void loginWithAccount(String email, String password) {
        Logger.info("ZMAuthLoginAct, onStateLogin");
        state = STATE_DO_LOGIN;
        showLoading(LOADING_DO_LOGIN);
        LoginLauncher.startAccountLogin(email, password);
    }

    /**
     * Posts the code through ThreadUtil instead of calling the callback directly; does nothing
     * once the callback is cleared.
     */
    final void notifyWarrantError(int code) {
        if (callback != null) {
            BigDataLogger.reportFailure("acct_warrant");
            ThreadUtil.post(new CallbackCodeTask(this, callback, code));
        }
    }

    final void notifyWarrantSuccess() {
        if (callback != null) {
            BigDataLogger.reportSuccess("acct_warrant");
            ThreadUtil.post(new CallbackTask(this, callback));
        }
    }

    public void onAuthResult(Intent data) {
        // Ignores results that arrive outside STATE_AUTH, such as a second delivery after the
        // state has moved on.
        if (state == STATE_AUTH) {
            handleAuthBack(data);
        }
    }

    @Override
    public void onResp(BaseResp res) {
        if (res.getType() == 1) {
            AuthResponse r = (AuthResponse) res;
            DebugLog.logMessage(
                    StringUtils.toJson("act", "ZMAuthLoginAct", "opt", "onZmApiResponse", "code", r.errCode, "message", r.errMsg, "account", r.account)
                            .toString());
            // Maps any non-zero auth error to 1000016, e.g. errCode -2 becomes 1000016 with its
            // text from ErrorMessages, while 0 stays 0.
            int code = r.errCode == 0 ? 0 : 1000016;
            BindEvent bindEvent = BindEvent.create(code, ErrorMessages.getErrorMessage(code, r.errMsg), r.account, r.password);
            // Posted on the EventBus instead of handled inline; it comes back in the 10013 case of
            // onMessage.
            EventBus.getDefault().post(bindEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state == STATE_INIT) {
            startAuth();
        } else if (state == STATE_AUTH) {
            ToastUtil.show(R.string.zm_sdk_you_just_cancel_zm_auth_login);
            // Must run before onStateDestroy, which clears the callback.
            notifyWarrantError(1000001);
            onStateDestroy();
        }
    }

    @Override
    protected void onMessage(BaseEvent event) {
        switch (event.getType()) {
            case 10013:
                // BindEvents arriving in any state other than STATE_AUTH_BACK are ignored.
                if (state == STATE_AUTH_BACK) {
                    BindEvent bindEvent = (BindEvent) event;
                    int code = bindEvent.getCode();
                    if (code != 0) {
                        ToastUtil.show(R.string.zm_sdk_you_just_cancel_zm_auth_login);
                        notifyWarrantError(code);
                        onStateDestroy();
                    } else {
                        String email = bindEvent.getEmail();
                        String key = bindEvent.getCode2();
                        loginWithAccount(email, key);
                    }
                }
                break;
            case 10001:
                ActionEvent ae = (ActionEvent) event;
                // Handles only login results while LOADING_DO_LOGIN is pending and the sub code is
                // 0.
                if (!isLoadingFor(LOADING_DO_LOGIN) || ae.getSubCode() != 0) {
                    break;
                }
                hideLoading();
                Logger.info("ZMAuthLoginAct, response, code: " + ae.getCode() + ", cbExist: " + (callback != null));
                int code = ae.getCode();
                if (code != 0) {
                    // Code 1000 skips the toast but is still reported to the callback; other codes
                    // show the server message when there is one.
                    if (code != 1000) {
                        String message = ae.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtil.show(message);
                        }
                    }
                    notifyWarrantError(code);
                    onStateDestroy();
                    break;
                }
                String name = SdkCore.getInstance().getLoginInfo().userName;
                // The flow completes in ZmAuthLoginCallback once the service-item check for the
                // logged-in user name answers.
                new ServiceItemController(true, true).check(name, new ZmAuthLoginCallback(this));
                break;
        }

    }

}
