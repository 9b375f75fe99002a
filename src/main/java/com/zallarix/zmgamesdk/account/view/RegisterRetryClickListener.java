/*
 * Retry button of the voice verification dialog. It reaches the register view through the callback
 * and listener chain, shows wait state 4 and requests a code for the stored phone.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.account.response.AcctCenterApi;

/**
 * 语音验证时, 重试按钮事件
 */
class RegisterRetryClickListener implements View.OnClickListener {

    // 所属对象
    final RegisterCheckCallback parent;

    RegisterRetryClickListener(RegisterCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // 发送语音验证码
        parent.parent.owner.displayWaitDialog(4);
        AcctCenterApi.requestSmsCode(parent.phone, false);
    }
}
