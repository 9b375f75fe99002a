/*
 * Handles the get-code button in the register view. It checks that the phone is non-empty and
 * matches 11 digits starting 13 to 19, then shows wait state 1 and runs the account check.
 * VerifyCodeCheckCallback asks for a code only when the number is not yet registered.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class VerifyCodeClickListener implements View.OnClickListener  {

    // 所属控件对象
    final RegisterAccountView owner;

    VerifyCodeClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 获取验证码
        Logger.debug("RegisterView, getVerifyCode, click.");

        // 检测手机号
        final String phone = owner.accountInput.getText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.please_input_cellphone);
            return;
        }

        if (!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            ToastUtil.show(R.string.please_input_correct_cellphone);
            return;
        }

        // 等待状态
        owner.displayWaitDialog(1);

        // 发起服务端验证请求, 若账号已存在, 则提示
        // 否则, 发起进行验证码验证请求
        owner.accountModel.check(phone, new VerifyCodeCheckCallback(this, phone));
    }
}
