/*
 * Switches from phone registration to mail registration. It replaces the owner in its host with a
 * MailRegisterView built from the owner's bind mode, an empty initial value and the same callback.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 邮箱注册事件
 */
class MailRegisterClickListener implements View.OnClickListener {

    // 所属控件对象
    final RegisterAccountView owner;

    MailRegisterClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 邮箱直接注册
        Logger.debug("RegisterView, mailRegister, click.");
        MailRegisterView mailRegisterView = MailRegisterView.create(owner.bindMode
                , "", owner.callback);
        owner.getHost().replaceView(mailRegisterView);
    }
}
