/*
 * Validates the change-account form when confirm is tapped, stopping with a toast at the first
 * failed check. The account counts as a cellphone number if it is all digits, as a game account if
 * it ends in "@mail.example", and as an email otherwise. Valid input is submitted at once unless
 * the view is logged in while offline. In that case a bind or unbind confirmation screen opens,
 * and its confirm action is a LimitedSubmitListener holding the same credentials.
 */
package com.zallarix.zmgamesdk.account.view;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.CommonActivity;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.regex.Pattern;

class ChangeAccountConfirmListener2 implements View.OnClickListener {
    final ChangeAccountView owner;

    ChangeAccountConfirmListener2(ChangeAccountView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.info("ChangeAcctView, confirm, click.");
        String account = owner.accountInput.getText();

        // 非空
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(R.string.please_input_cellphone_mail_or_zm_account);
            return;
        }

        // 帐号格式
        if (account.matches("^[0-9]*$")) {
            // 电话，号段是写死的
            if (!account.matches("^(13|14|15|16|17|18|19)[0-9]{9}$")) {
                ToastUtil.show(R.string.please_input_correct_cellphone);

                return;
            }
        } else if (account.endsWith("@mail.example")) {
            // 游戏帐号
            String name = account.substring(0, account.length() - "@mail.example".length());
            // A digits-only name must be exactly 11 digits; the bare suffix "@mail.example" gives
            // an empty name, which takes this branch and fails.
            if (name.matches("^[0-9]*$")) {
                if (!name.matches("[0-9]{11}")) {
                    ToastUtil.show(R.string.please_input_correct_account);

                    return;
                }
            } else {
                // Otherwise the name needs 5 to 16 letters or digits with at least one letter, so
                // "abc12" passes and "ab_12" fails.
                if (!name.matches("[0-9A-Za-z]{5,16}") || (!Pattern.compile("[A-Za-z]").matcher(name).find())) {
                    ToastUtil.show(R.string.please_input_correct_account);

                    return;
                }
            }

        } else {
            // 邮箱
            if (!account.matches("[a-zA-Z0-9\\._-]+@[a-zA-Z0-9\\._-]+\\.[\\s\\S]{2,3}")) {
                ToastUtil.show(R.string.please_input_correct_account);

                return;
            }
        }

        // 密码
        String password = owner.passwordInput.getText();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.please_input_password);

            return;
        }

        // Any 6 to 16 characters pass as long as none is Chinese, so "abc 12!" passes and "12345"
        // fails on length.
        if (!password.matches("[\\w\\W]{6,16}") || StringUtils.containsChinese(password)) {
            ToastUtil.show(R.string.password_format_error_hint);

            return;
        }

        // 非已登未联时直接提交，不做限制
        if (!owner.loggedIn) {
            owner.displayWaitDialog(1);
            owner.submit(account, password);
        } else {
            // 否则根据SDK的当前状态决定提示什么
            View.OnClickListener clickListener = new LimitedSubmitListener(this, account, password);
            // A bound account sees ChangeAccountBindView with the archive action; an unbound one
            // sees UnbindCheckView, whose bind link goes to BindAccountActivity.
            if (SdkCore.getInstance().getAccountInfo().isBound()) {
                ZMGameSDK.defaultSDK().switchTo(
                        CommonActivity.create(ChangeAccountBindView.newInstance(new SwitchArchiveClickListener(this),
                                null, clickListener)));
            } else {
                ZMGameSDK.defaultSDK().switchTo(
                        CommonActivity.create(UnbindCheckView.create(new SwitchAccountClickListener2(this),
                                null, clickListener)));
            }
        }
    }
}
