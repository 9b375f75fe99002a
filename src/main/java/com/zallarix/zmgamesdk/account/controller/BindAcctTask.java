/*
 * Runs the bind request on a worker thread and decides how BindAcctController reports it. A true
 * return from the protocol or a nonzero bind result ends the bind at once. Otherwise the
 * controller is told to wait for a fresh login of the current user.
 */
package com.zallarix.zmgamesdk.account.controller;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.login.LoginLauncher;
import com.zallarix.zmgamesdk.core.misc.ThreadUtil;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.protocol.BindAccountProtocol;
import com.zallarix.zmgamesdk.core.session.HistoryLoginUserData;
import com.zallarix.zmgamesdk.core.session.RtvState;

class BindAcctTask implements Runnable {
    final BindAcctController controller;
    final String account;
    final String password;

    BindAcctTask(BindAcctController _controller, String acct, String pwd) {
        this.controller = _controller;
        this.account = acct;
        this.password = pwd;
    }

    // 线程执行
    @Override
    public void run() {
        // 执行绑定账号协议
        RtvState rtv = SdkCore.getInstance().getSession();
        // Cleared first so that bindResult reflects only this request.
        rtv.resetBindResult();

        if (BindAccountProtocol.bindAccount(
                SdkCore.getInstance(),
                account,
                Base64Util.encode(password))
                ) {
            // A true return is reported as failure code 1000002.
            controller.postRet(1000002, null);
        } else if (rtv.bindResult != 0) {
            int code = rtv.bindResult;
            // The {23, string id} pair lets code 23 use the account-not-exist text; other codes
            // are resolved by getErrorMessageByMap from the server text.
            String desc = ErrorMessages.getErrorMessageByMap(code, rtv.bindResultText,
                    new int[]{23, R.string.zm_sdk_description_account_not_exist_please_check});
            controller.postRet(code, desc);
        } else {
            HistoryLoginUserData user = SdkCore.getInstance().getLoginUser();
            if (user == null) {
                // Binding succeeded but there is no login user to log in again, so 1000000 is
                // reported.
                controller.postRet(1000000, null);
            } else { // 开启重登
                // Registering before startLogin ensures the login notify is not missed; after
                // 15000 ms controller.run reports a timeout.
                controller.registerBus(true);
                ThreadUtil.postDelayed(15000, controller);

                LoginLauncher.startLogin(user);
            }
        }
    }
}
