/*
 * Handles the cancel button on ChangeAccountBindView by closing that view and then forwarding the
 * click to the caller's cancel listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定后点击取消按钮的监听器
 */
class CancelChangeListener implements View.OnClickListener {

    final ChangeAccountBindView owner;

    CancelChangeListener(ChangeAccountBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view is closed through its host first, then the caller's listener runs if one was
        // given; a null listener only closes.
        Logger.info("CAcctBCView, cancel click");

        // 关闭自身
        owner.getHost().requestClose(owner);

        // 取消按钮交给外面处理
        if(owner.cancelListener != null) {
            owner.cancelListener.onClick(v);
        }
    }
}
