/*
 * Handles the change-account link on PreBindView: it logs the click and has the host replace the
 * current view with a new ChangeAccountView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ChangeAccountClickListener implements View.OnClickListener {
    final PreBindView owner;

    ChangeAccountClickListener(PreBindView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.info("pBindView, changeAct click");
        owner.getHost().replaceView(ChangeAccountView.create());
    }
}
