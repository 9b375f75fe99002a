/*
 * Handles the confirm button on ChangeAccountBindView by closing that view and then forwarding the
 * click to the caller's confirm listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 绑定后点击确认按钮的监听器
 */
class ChangeAccountConfirmListener implements View.OnClickListener {

    final ChangeAccountBindView owner;

    ChangeAccountConfirmListener(ChangeAccountBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view is closed through its host first; the caller's listener is then called only if
        // it is non-null.
        Logger.info("CAcctBCView, confirm click");

        // 关闭自身
        owner.getHost().requestClose(owner);

        // 确定按钮交给外面处理
        if(owner.confirmListener != null) {
            owner.confirmListener.onClick(v);
        }
    }
}
