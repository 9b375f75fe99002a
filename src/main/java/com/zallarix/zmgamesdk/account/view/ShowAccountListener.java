/*
 * Handles the button on the bind success screen by moving on to PreChangeAccountView for the bound
 * account.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

/**
 * 绑定帐号成功后的结果页点击OK的处理器
 */
class ShowAccountListener implements View.OnClickListener {

    final BindZmAccountView owner;

    ShowAccountListener(BindZmAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The account name given to the bind screen's newInstance is passed on.
        owner.getHost().replaceView(PreChangeAccountView.newInstance(owner.accountName));
    }
}
