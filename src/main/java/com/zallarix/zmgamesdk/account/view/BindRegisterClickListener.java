/*
 * Handles the register link on PreBindView by replacing the current view with a registration view
 * whose preset account is empty; its result returns through BindRegisterCallback to
 * PreBindView.onAccountResult.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class BindRegisterClickListener implements View.OnClickListener {
    final PreBindView owner;

    BindRegisterClickListener(PreBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.info("pBindView, register click");
        owner.getHost().replaceView(RegisterAccountView.newInstance(new BindRegisterCallback(this))
                .setPresetAccount(""));
    }
}
