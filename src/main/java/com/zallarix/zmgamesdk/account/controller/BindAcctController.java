/*
 * Binds an account and reports the result to one callback. optBind runs BindAcctTask on a new
 * thread. The task either reports a result at once, or registers this controller on the bus,
 * schedules it as a 15-second timeout and restarts login. The first login notify or the timeout,
 * whichever comes first, ends the wait. postRet hands the callback over only once.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.account.event.ActionEvent;
import com.zallarix.zmgamesdk.account.verify.BindAcctCallback;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.TimeUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定账号的逻辑控制器
 */
public class BindAcctController implements Runnable {
    /**
     * Time of the last optBind, used only to log how long the bind took.
     */
    private long startTime = 0;
    /**
     * Pending callback; it is cleared when the first result is posted, so later results are only
     * logged.
     */
    private BindAcctCallback callback = null;

    final void registerBus(boolean b) {
        if (b) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    // 提交绑定账号
    public void optBind(String account, final String password, BindAcctCallback cb) {
        Logger.debug("BindAcctController, optBind.");

        this.callback = cb;
        this.startTime = TimeUtil.now();
        new Thread(new BindAcctTask(this, account, password)).start();
    }

    final void postRet(int code, String desc) {
        Logger.info("BindAcctController, postRet, code: " + code + ", cbExist: " + (callback != null) +
                ", timeCost: " + TimeUtil.elapsedSince(startTime) + "ms.");
        if (callback != null) {
            BindAcctCallback cb = callback;
            // The field is cleared before posting so that a second postRet, such as a late
            // timeout, finds no callback.
            callback = null;

            ThreadUtil.post(new BindAcctResultTask(this, code, cb, desc));
        }
    }

    // 等待重登超时
    @Override
    public void run() {
        // Timeout path: stop listening for login notifies and report 1000002.
        this.registerBus(false);
        postRet(1000002, null);
    }

    // 消息总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveMessage(ActionEvent event) {
        if (event.getSubCode() == 0) {
            Logger.debug("BindAcctController, receive loginNotify, code: " + event.getCode());
            registerBus(false);
            // Cancels the pending 15-second timeout so it cannot post a second result.
            ThreadUtil.cancel(this);

            postRet(event.getCode(), event.getMessage());
        }
    }
}
