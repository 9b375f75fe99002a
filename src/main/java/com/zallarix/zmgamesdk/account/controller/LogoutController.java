/*
 * Logs out on a background thread, with an optional progress dialog. logout stores the listener
 * and returns early while a logout is already running. Otherwise it marks itself running and, if
 * enabled, schedules message 1 on LogoutHandler after 500 ms. It then starts LogoutRunnable with
 * the clean flag and start time. showProgress and hideProgress each drop any pending message 1
 * before acting.
 */
package com.zallarix.zmgamesdk.account.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.widget.base.WaitDialog;

public class LogoutController {
    /**
     * Set when a logout starts; while it is true, further logout calls only replace the listener.
     */
    boolean running = false;
    /**
     * Replaced on every logout call, even during a running logout, so the most recent listener is
     * the one stored.
     */
    LogoutListener callback = null;

    // 是否在登出时显示进度框
    private boolean cancellable = true;

    // 进度条
    private WaitDialog progressDialog = null;

    /**
     * Handles the delayed message 1 scheduled by logout.
     */
    Handler handler = new LogoutHandler(this);

    /**
     * 显示进度
     */
    final void showProgress() {
        // Drops the pending delayed message so it cannot fire after the dialog is shown directly.
        this.handler.removeMessages(1);
        Context context = SdkCore.getInstance().getContext();
        // The dialog needs an Activity; with any other context no progress is shown.
        if (context instanceof Activity) {
            if (progressDialog == null ) {
                progressDialog = new WaitDialog((Activity)context);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.showDialog(0);
            }
        }
    }

    /**
     * 隐藏进度
     */
    final void hideProgress() {
        this.handler.removeMessages(1);
        if (progressDialog != null ) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared so the next showProgress builds a new dialog.
            progressDialog = null;
        }
    }

    /** 设置登出时是否显示进度框 */
    public LogoutController setCancellable(boolean v) {
        // Returns this so the call can be chained before logout.
        this.cancellable = v;
        return this;
    }

    /** 执行登出动作 */
    public void logout(LogoutListener cb) {
        this.logout(cb, true);
    }

    /**
     * 执行登出动作
     * @param cb 需要反馈的处理
     * @param cleanFlag 是否需要清除数据
     */
    public void logout(LogoutListener cb, boolean cleanFlag) {
        long startTime = System.currentTimeMillis();
        
        // Assigned before the running check, so a repeated call swaps the listener without
        // starting a second logout.
        this.callback = cb;
        Logger.debug("LogoutController, optLogout, cleanDataFlag: " + cleanFlag + ", isLoggingOut: " + this.running);
        if (!this.running) { // 正在登出中, 不可以重复登出
            this.running = true;
            if (cancellable) {
                // 开启一个500ms后的进度提醒
                this.handler.sendEmptyMessageDelayed(1, 500);
            }
            // 执行登出服务
            new Thread(new LogoutRunnable(this, cleanFlag, startTime)).start();
        }
    }
}
