/*
 * Handles the forgot-password link on BindZmAccountView by replacing that screen with a new
 * ForgetPasswordView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定时忘记密码的点击监听器
 */
class ForgetPasswordListener implements View.OnClickListener {

    final BindZmAccountView owner;

    ForgetPasswordListener(BindZmAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // replaceView below swaps the bind screen out of the same host instead of stacking a new
        // one.
        Logger.debug("BindZmAccountView, getPassword, click.");

        // 直接前往忘记密码界面
        owner.getHost().replaceView(ForgetPasswordView.newInstance());
    }
}
