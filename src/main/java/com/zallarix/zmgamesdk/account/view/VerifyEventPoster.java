/*
 * Turns a bind result into a ResultEvent on the default EventBus. Success posts code 0 with no
 * message. Failure ignores the given code and tips and posts code 1000005 with the text
 * ErrorMessages gives for it, so every failure looks the same to subscribers.
 */
package com.zallarix.zmgamesdk.account.view;

import org.greenrobot.eventbus.EventBus;

import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.account.verify.ErrorMessages;
import com.zallarix.zmgamesdk.account.verify.BindAcctCallback;

class VerifyEventPoster implements BindAcctCallback {

    // 所属父类
    final RegisterAccountView owner;

    VerifyEventPoster(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String verifyStr) {
        // 成功, 发送消息
        ResultEvent event = ResultEvent.ofTimeout(0, null);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFail(int code, String tips) {
        // 失败, 发送失败消息
        code = 1000005;
        tips = ErrorMessages.getErrorMessage(code, null);
        ResultEvent event = ResultEvent.ofTimeout(code, tips);
        EventBus.getDefault().post(event);
    }
}
