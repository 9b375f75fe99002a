/*
 * Drives BindPhoneView's verify-code countdown: each message carries the seconds left, updates the
 * button and the shared countdown field, and re-posts itself until it reaches 0. At 0 it shows the
 * cannot-get hint and clears the stored send time.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ServerTimeOffset;

/**
 * 用于处理倒计时的类
 */
class VerifyCodeHandler extends Handler {

    final BindPhoneView owner;

    VerifyCodeHandler(BindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        int time = message.what;
        // The value is mirrored into owner.countdown so CannotGetMsgListener can read it.
        owner.countdown = time;

        // 能启动按钮的条件：倒计时小于0，也就是倒计时都归零了
        boolean enableByCountdown = time <= 0;

        // 启禁用按钮
        owner.getCodeButton.setEnabled(enableByCountdown);

        // 根据是否能启禁用来判断样式和文本显示
        if(enableByCountdown) {
            owner.getCodeButton.setText(R.string.get_verify_code);
        } else {
            // e.g. what=118 formats 118 into the waiting label.
            String text = String.format(owner.getString(R.string.try_get_verify_code_until_x_seconds), time);
            owner.getCodeButton.setText(text);
        }

        // 显示未接收到验证码的文本
        if(enableByCountdown) {
            // At 0 the cannot-get hint becomes visible, and the stored send time is reset so a
            // re-created view does not resume the countdown.
            owner.cannotGetHint.setVisibility(View.VISIBLE);
            ServerTimeOffset.resetOffset();
        }
        // 继续倒计时
        else {
            // A tick for time - 1 is posted one second later; starting at 120 with no delay, the
            // tick for 0 arrives about 120 seconds after the first.
            owner.countdownHandler.sendEmptyMessageDelayed(time - 1, 1000);
        }
    }
}
