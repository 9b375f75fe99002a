/*
 * Handles the tap on the cannot-get-code link in the register view. While the SMS countdown runs,
 * it only reports the seconds left. Otherwise it validates the phone number, shows wait state 5
 * and asks the account model whether the number exists, and RegisterCheckCallback offers voice
 * verification next.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CannotGetCodeClickListener implements View.OnClickListener  {

    // 所属父对象
    final RegisterAccountView owner;

    CannotGetCodeClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        // 若验证码获取失败, 则可以获取语音验证码
        // 语音验证码
        Logger.debug("RegisterView, cannotGetMsg, click.");
        if (owner.countdownSeconds > 0) {
            ToastUtil.show(String.format(owner.getString(R.string.try_get_voice_verify_code_until_x_seconds)
                    , owner.countdownSeconds));
            return;
        }

        // 先检测账号是否输入正确
        final String phone = owner.accountInput.getText();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.please_input_cellphone);
            return;
        }

        // Accepts exactly 11 digits starting 13 to 19, e.g. 13812345678; 12812345678 or a 10-digit
        // number is refused.
        if (!phone.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
            ToastUtil.show(R.string.please_input_correct_cellphone);
            return;
        }

        // 等待
        owner.displayWaitDialog(5);

        // 发起验证请求
        owner.accountModel.check(phone, new RegisterCheckCallback(this, phone));
    }
}
