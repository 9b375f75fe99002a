/*
 * Handles UnbindCheckView's confirm button, which CountdownHandler enables only at the end of its
 * countdown; the host is asked to close the view before the optional confirm listener runs.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ConfirmClickListener implements View.OnClickListener {
    final UnbindCheckView owner;

    ConfirmClickListener(UnbindCheckView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("CAcctUBCView, confirm click");
        owner.getHost().requestClose(owner);

        if (owner.confirmListener != null) {
            owner.confirmListener.onClick(v);
        }
    }
}
