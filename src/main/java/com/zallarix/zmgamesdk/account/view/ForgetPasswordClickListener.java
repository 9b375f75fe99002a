/*
 * Handles the forgot-password span in ChangeAccountView, which SpanClickMovement delivers, by
 * asking the host to replace the form with a new ForgetPasswordView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ForgetPasswordClickListener implements View.OnClickListener {
    final ChangeAccountView owner;

    ForgetPasswordClickListener(ChangeAccountView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.info("ChangeAcctView, forgetPassword, click.");
        this.owner.getHost().replaceView(ForgetPasswordView.newInstance());
    }
}
