/*
 * Bind-link action for the UnbindCheckView opened by ChangeAccountConfirmListener2. It switches
 * the SDK to BindAccountActivity and then closes the change-account view's host.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.account.activity.BindAccountActivity;

class SwitchAccountClickListener2 implements View.OnClickListener {
    final ChangeAccountConfirmListener2 owner;

    SwitchAccountClickListener2(ChangeAccountConfirmListener2 view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        ZMGameSDK.defaultSDK().switchTo(BindAccountActivity.create(null));
        owner.owner.getHost().close();
    }
}
