/*
 * Close-button handler for BaseView2: it closes the owning view through its host first, then
 * brings up the floating menu's buy panel.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.widget.floatmenu2.FloatMenuManager;

class CloseBuyPanelListener implements View.OnClickListener  {

    // 所属父类对象
    final BaseView2 owner;

    CloseBuyPanelListener(BaseView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 直接关闭
        owner.closeView();
        // 并且打开浮动菜单
        FloatMenuManager.getInstance().showBuyPanel();
    }
}
