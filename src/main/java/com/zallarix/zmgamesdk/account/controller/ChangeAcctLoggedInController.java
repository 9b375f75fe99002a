/*
 * Changes the account while logged in. optLogin registers on the bus, keeps the account and
 * callback, and runs ChangeAcctLoginTask on a new thread. The task stores token and userId on
 * success and calls postResult, which posts a ResultEvent. The subcode-6 handler unregisters and
 * reports to the callback. On code 0 it logs out with ChangeAcctLoggedInCallback, which saves the
 * new account; otherwise it clears the state.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换账号, 逻辑控制器(在登录情况下)
 */
public class ChangeAcctLoggedInController {
    /**
     * Read by ChangeAcctLoggedInCallback as the zmName to save.
     */
    String account = null;
    private String password = null;

    LoginResultCallback callback = null;
    private long startTime = 0;

    /**
     * Written by ChangeAcctLoginTask only on success and saved to history by
     * ChangeAcctLoggedInCallback.
     */
    String token = null;
    String userId = null;

    public void optLogin(String acct, final String pwd, LoginResultCallback cb) {
        Logger.debug("ChangeAcctLoggedInController, optLogin.");

        this.startTime = TimeUtil.now();
        EventBus.getDefault().register(this);

        this.account = acct;
        this.password = pwd;
        this.callback = cb;

        // 在子线程中使用新账号密码进行登录
        new Thread(new ChangeAcctLoginTask(this, acct, pwd)).start();
    }

    final void postResult(int code, String desc) {
        Logger.info("ChangeAcctLoggedInController, postResult, code: " + code + ", desc: " + desc);
        // The description is turned into display text for the code before being posted.
        desc = ErrorMessages.getErrorMessage(code, desc);
        EventBus.getDefault().post(ResultEvent.ofCancel(code, desc));
    }

    // 消息总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ResultEvent event) {
        switch (event.getSubCode()) {
            case 6: {
                Logger.info("ChangeAcctLoggedInController, receiveMsg, code: " + event.getCode() +
                        ", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
                // Unregistering on the first subcode-6 event means one optLogin gets one result.
                EventBus.getDefault().unregister(this);
                int code = event.getCode();
                if (callback != null) {
                    // onResult runs for every code, including 0; onSuccess is added only for 0.
                    callback.onResult(code, event.getMessage());
                }
                if (code == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    LogoutController lo = new LogoutController();
                    // logout(cb) clears data, since it passes true.
                    lo.logout(new ChangeAcctLoggedInCallback(this));
                } else {
                    this.callback = null;
                    this.account = null;
                }
                break;
            }
        }
    }
}
