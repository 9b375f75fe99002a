/*
 * Validates the phone registration form in order: phone, then verification code, then password. It
 * shows a toast and stops at the first problem; otherwise it starts a phone registration request
 * under wait state 2. The result is not handled here; this listener only sends the request.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.response.AcctCenterApi;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RegisterButtonClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    RegisterButtonClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("RegisterView, register, click.");

        // 手机注册
        // 获取手机号
        final String phone = owner.accountInput.getText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.please_input_cellphone);
            return;
        }

        // Requires 11 digits starting 13 to 19, the same rule the other register listeners use.
        if (!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            ToastUtil.show(R.string.please_input_correct_cellphone);
            return;
        }

        // 获取验证码
        final String verifyCode = owner.verifyCodeInput.getText();
        // The code is only checked for being non-empty.
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(R.string.please_input_verify_code);
            return;
        }

        // 获取密码
        final String password = owner.passwordInput.getText();

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.please_input_password);
            return;
        }

        // The password must be 6 to 16 ASCII letters or digits: abc123 passes, while abc12 and
        // abc123! fail. It is sent Base64-encoded.
        if (!password.matches("[0-9A-Za-z]{6,16}")) {
            ToastUtil.show(R.string.zm_sdk_description_password_format_error);
            return;
        }

        // 三个参数都没有问题, 就发起注册请求
        // 等待
        owner.displayWaitDialog(2);

        // 发起手机注册请求
        AcctCenterApi.registerPhoneAcct(phone, Base64Util.encode(password), verifyCode);
    }
}
