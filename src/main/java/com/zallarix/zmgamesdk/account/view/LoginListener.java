/*
 * Handles the login button on BindZmAccountView. It checks the password format, then the
 * PwdErrorRecord lockout, then the network state. Only then does it put the view into wait state 1
 * and call optBind with a LoginCallback, whose result returns to BindZmAccountView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.BindAcctController;
import com.zallarix.zmgamesdk.account.verify.PwdErrorRecord;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;

/**
 * 帐号登录并绑定界面点击登录的监听器
 */
class LoginListener implements View.OnClickListener {

    final BindZmAccountView owner;

    LoginListener(BindZmAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("BindZmAccountView, login, click.");

        // The password must be non-empty, match [\w\W]{6,16} (any 6 to 16 characters, since
        // matches() checks the whole string) and contain no Chinese; e.g. abc12 fails on length
        // and abcdef passes.
        String password = owner.passwordInput.getText();

        // 检测输入数据的有效性
        if(TextUtils.isEmpty(password)) {
            ToastUtil.showRes(R.string.please_input_password);
        } else if(!password.matches("[\\w\\W]{6,16}") || StringUtils.containsChinese(password)) {
            ToastUtil.showRes(R.string.password_format_error_hint);
        } else {
            // 如果错误次数超出限制
            if(!PwdErrorRecord.canAttempt(10, 300)) {
                // PwdErrorRecord.canAttempt(10, 300) is checked before any network work;
                // BindZmAccountView records one failure there for each result code 1.
                ToastUtil.showRes(R.string.too_busy_for_login_please_retry_later);
                return;
            }
            // 获取网络状态
            int netState = SdkCore.getInstance().getEventCenter().getNetworkState();
            // In network state 0 a stored history user, if any, is used to start a login, and the
            // network error toast is still shown; state 1 only shows the toast; any other state
            // sends the bind request.
            if (netState == 0) {
                //利用之前的account进行登录
                HistoryLoginUserData userData = SdkCore.getInstance().getHistoryLoginUser();
                if (userData != null) {
                    LoginLauncher.startLogin(userData);
                }
                ToastUtil.showRes(R.string.network_error);
            } else if(netState == 1) {
                ToastUtil.showRes(R.string.network_error);
            } else {
                // 显示等待弹出框
                owner.displayWaitDialog(1);

                // displayWaitDialog(1) has just set the state that BindZmAccountView.onMessage
                // requires; the controller is created on first use and kept on the view.
                if(owner.accountModel == null) {
                    owner.accountModel = new BindAcctController();
                }
                owner.accountModel.optBind(owner.accountName, password, new LoginCallback(this));
            }
        }
    }
}
