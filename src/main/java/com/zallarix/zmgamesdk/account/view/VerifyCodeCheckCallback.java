/*
 * Second step of getting a registration code after the account check from VerifyCodeClickListener.
 * A result of 0 means the phone is already registered, so the wait dialog is closed with a toast.
 * Any other result requests the code for that phone and leaves the wait dialog open.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctResultCallback;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class VerifyCodeCheckCallback implements CheckAcctResultCallback {

    // 所属点击事件
    final VerifyCodeClickListener parent;

    // 手机号码
    final String phone;

    VerifyCodeCheckCallback(VerifyCodeClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onResult(int result, String data, boolean actived) {
        // 耗时操作完成
        // 根据结果而定
        if (result == 0) {
            // 0表示账号已经存在
            parent.owner.cancelWaitDialog();
            ToastUtil.show(R.string.you_can_login_directly_since_this_account_has_been_registered);
            return;
        }
        // 服务端验证请求成功
        // 接下来, 才是注册验证码验证请求
        AcctCenterApi.requestSmsCode(phone, true);
    }
}
