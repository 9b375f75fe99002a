/*
 * Handles the confirm button on RenameCheckView by closing the host and then forwarding the click
 * to the caller's confirm listener, if one was given.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 改名确认界面点击确认按钮的监听器
 */
class RenameConfirmListener implements View.OnClickListener {

    final RenameCheckView owner;

    RenameConfirmListener(RenameCheckView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Unlike the change-account listeners, this calls close() on the whole host rather than
        // requestClose for this one view, before forwarding the click.
        Logger.info("renameCView, confirm click");

        // 关闭自身
        owner.getHost().close();

        // 确定按钮交给外面处理
        if(owner.confirmListener != null) {
            owner.confirmListener.onClick(v);
        }
    }
}
