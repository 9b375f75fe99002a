/*
 * Handles the change-password tap. It logs the tap and replaces the pre-change page with a
 * ForgetPasswordView created with the stored account name.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ModifyPasswordClickListener implements View.OnClickListener {
    final PreChangeAccountView view;

    ModifyPasswordClickListener(PreChangeAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Logger.info("PreChangeAcctView, modifyPwd, click.");
        view.getHost().replaceView(ForgetPasswordView.newInstanceWithAccount(view.accountName));
    }
}
