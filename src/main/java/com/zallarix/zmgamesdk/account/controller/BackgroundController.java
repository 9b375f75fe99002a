/*
 * Watches the SDK message bus on the main thread and reacts to account events that arrive while
 * the game runs. A login notify with code 1 or 197 while logged in sends the user to account
 * verification. A logout notify logs out without clearing data, then passes its code to
 * handleCode. A successful bind shows a toast and logs in again. handleCode either shows a
 * kick-out dialog, whose close button triggers auto login, or removes the current user from
 * history and asks for verification. enable must be called first, because it registers the bus and
 * sets the Activity that the dialog and auto login use.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.app.Activity;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.AccountDispatcher;
import com.zallarix.zmgamesdk.account.activity.VerifyAccountActivity;
import com.zallarix.zmgamesdk.account.dialog.KickOutReloginView;
import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.NewUserRecord;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.event.BaseEvent;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.HistoryUtil;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackgroundController {
    /**
     * Host Activity for the kick-out dialog and for AccountDispatcher; it stays null until enable
     * runs.
     */
    private Activity activity = null;

    // 组件的逻辑已处于激活的状态
    private boolean enabled = false;

    /** 激活组件, 注册消息总线 */
    public void enable(Activity act) {
        // Set before the flag check, so a later enable call with a new Activity replaces the host
        // while bus registration happens only once per instance.
        this.activity = act;
        if (!this.enabled) {
            Logger.info("BackgroundController, enable");

            EventBus.getDefault().register(this);
            this.enabled = true;
        }
    }

    // 消息总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(BaseEvent evt) {
        // Type 10001 is cast to ActionEvent and type 10005 to ResultEvent, so the casts rely on
        // this pairing; other types are ignored.
        switch (evt.getType()) {
            case 10001: {
                ActionEvent event = (ActionEvent)evt;

                switch (event.getSubCode()) {
                case 0: {
                    int code = event.getCode();
                    Logger.info("BackgroundController, loginNotify, code: " + code);
                    // 已登录时收到错误码 1 或 197, 移除当前历史账号并重新验证
                    if (SdkCore.getInstance().getSession().isLoggedIn() && ArrayUtils.contains(code, new int[]{1, 197})) {
                        HistoryLoginUserData user = HistoryUtil.getDefault();
                        // If there is no default history user, the notify is only logged.
                        if (user != null) {
                            NewUserRecord.setNotNew();
                            HistoryUtil.removeHistory(user);
                            String name = user.getZmName();
                            // The verify screen is prefilled with the removed user's name, and
                            // LoginCallback keeps that same user so it can remove it again if
                            // verification reports progress.
                            ZMGameSDK.defaultSDK().switchTo(VerifyAccountActivity.create(name, new LoginCallback(this, user)));
                        }
                    }
                    break;
                }
                case 1: {
                    int code = event.getCode();
                    Logger.info("BackgroundController, logoutNotify, code: " + code);

                    LogoutController lo = new LogoutController();
                    // false keeps local data; the notify code travels in LogoutRetryCallback and
                    // reaches handleCode only after logout finishes.
                    lo.logout(new LogoutRetryCallback(this, code), false);
                    break;
                }
                }
                break;
            }

            case 10005: {
                ResultEvent ev = (ResultEvent)evt;

                switch (ev.getSubCode()) {
                    case 8: {
                        ToastUtil.show(R.string.success_to_bind_account);

                        // 重新触发登录
                        HistoryLoginUserData user = SdkCore.getInstance().getLoginUser();
                        // With no current login user, only the success toast is shown.
                        if (user != null) {
                            LoginLauncher.startLogin(user);
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * 处理登出后的错误码
     */
    void handleCode(int code) {
        // Any code other than 1000010 and 1000011 leads to nothing after the logout.
        switch (code) {
            case 1000010: {
                // The dialog is hosted on the Activity from the last enable call; its close button
                // reaches onAccountBound through CloseClickListener.
                HostedDialog dialog = new HostedDialog(activity, new KickOutReloginView(new CloseClickListener(this)));
                dialog.showDialog(0);
                break;
            }
            case 1000011: {
                NewUserRecord.setNotNew();
                HistoryLoginUserData user = SdkCore.getInstance().getLoginUser();
                // Unlike the login notify path, the user removed here is the current login user,
                // not the default history entry.
                HistoryUtil.removeHistory(user);
                // The verify name comes from the session's zmName, not from the removed history
                // user.
                String name = SdkCore.getInstance().getSession().zmName;
                ZMGameSDK.defaultSDK().switchTo(VerifyAccountActivity.create(name, new ResumeLoginCallback(this)));
                break;
            }
        }
    }

    // 重新自动登录
    final void onAccountBound() {
        // ReloginCallback closes the game on any progress code and does nothing on finish.
        AccountDispatcher.getInstance(activity).autoLoginWith(new ReloginCallback(this));
    }
}
