/*
 * Handles the switch-account tap on the pre-change page. It logs the tap, calls nextTool on the
 * CompressionStats singleton, then replaces the page with a new ChangeAccountView.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.udpstatistic.CompressionStats;

class ChangeAccountClickListener2 implements View.OnClickListener {
    final PreChangeAccountView view;

    ChangeAccountClickListener2(PreChangeAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Logger.info("PreChangeAcctView, changeAcct, click.");
        CompressionStats.getInstance().nextTool();
        view.getHost().replaceView(ChangeAccountView.create());
    }
}
