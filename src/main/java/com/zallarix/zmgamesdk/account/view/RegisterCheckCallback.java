/*
 * Handles the account check started by CannotGetCodeClickListener. It always drops the wait dialog
 * first. A result of 0 reports that the number is already registered; any other result opens a
 * VoiceVerifyView in a hosted dialog, whose retry button requests a code for the same phone.
 */
package com.zallarix.zmgamesdk.account.view;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.controller.CheckAcctResultCallback;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;
import com.zallarix.zmgamesdk.widget.base.HostedDialog;
import com.zallarix.zmgamesdk.account.dialog.VoiceVerifyView;

class RegisterCheckCallback implements CheckAcctResultCallback {

    // 所属点击对象
    final CannotGetCodeClickListener parent;

    // 手机号
    final String phone;

    RegisterCheckCallback(CannotGetCodeClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onResult(int result, String data, boolean actived) {
        // 发起验证码成功
        // 检测详细结果
        parent.owner.cancelWaitDialog();

        if (result == 0) {
            //账号已经存在提示
            ToastUtil.show(R.string.you_can_login_directly_since_this_account_has_been_registered);
        } else {
            // 进入语音验证
            VoiceVerifyView voiceVerifyView = new VoiceVerifyView(new RegisterRetryClickListener(this));
            // The dialog is built on the owner host's activity, so the owner must still have a
            // host when this result arrives.
            HostedDialog dialog = new HostedDialog(parent.owner.getHost().getActivity(), voiceVerifyView);
            dialog.showDialog(2);
        }
    }
}
