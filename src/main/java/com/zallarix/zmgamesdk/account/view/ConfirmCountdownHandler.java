/*
 * Drives the 5-second enable delay for ChangeAccountBindView's confirm button: each message
 * carries the seconds left in what, updates the label and re-posts itself until it reaches 0.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;

import com.zallarix.zmgamesdk.R;

/**
 * 渠道帐号绑定界面几秒后允许确认按钮的记时Handler
 */
class ConfirmCountdownHandler extends Handler {

    final ChangeAccountBindView owner;

    ConfirmCountdownHandler(ChangeAccountBindView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what holds the seconds remaining, e.g. 5 on the first tick.
        int cntdn = msg.what;

        boolean enable = cntdn <= 0;
        // The button becomes enabled only once the count reaches 0 or below.
        owner.confirmButton.setEnabled(enable);

        // Above 0, the label gains a "(n)" suffix and a message for n - 1 is posted one second
        // later, so 5 runs down to 0 and then stops posting.
        if(!enable) {
            // 设置文本
            owner.confirmButton.setText(
                    owner.getString(R.string.confirm_to_change) + "(" + cntdn + ")");
            // 继续倒计时
            owner.countdownHandler.sendEmptyMessageDelayed(cntdn - 1, 1000);
        } else {
            // 设置文本
            owner.confirmButton.setText(
                    owner.getString(R.string.confirm_to_change));
        }
    }
}
