/*
 * Drives the resend countdown for MailQuestionView; each message's what field holds the seconds
 * left.
 */
package com.zallarix.zmgamesdk.account.view;

import android.os.Handler;
import android.os.Message;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ServerClockSkew;

class SendCountdownHandler extends Handler {

    // 所属对象
    final MailQuestionView owner;

    SendCountdownHandler(MailQuestionView owner) {
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        // 获取当前
        int current = msg.what;
        // 根据当前时间, 决定是否需要继续执行
        boolean isEnd = current <= 0;

        owner.sendView.setEnabled(isEnd);

        // 设置文字
        if (isEnd) {
            owner.sendView.setText(R.string.send);
        } else {
            owner.sendView.setText(String.format(owner.getString(R.string.retry_after_x_seconds)
                    , current));
        }

        // 决定是否需要发送
        if (!isEnd) {
            // Each step posts what minus one after 1000 ms. A start of 120 shows 120, then 119 and
            // so on, reaching 0 about 120 seconds later, which re-enables the button, shows the
            // send label and resets the ServerClockSkew offset.
            owner.countdownHandler.sendEmptyMessageDelayed(--current, 1000);
        }
        else {
            // 重置时间
            ServerClockSkew.resetOffset();
        }
    }
}
