/*
 * Handles UnbindCheckView's cancel button: the host is asked to close the view before the optional
 * cancel listener runs, so a null listener just closes it.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class CancelClickListener implements View.OnClickListener {
    final UnbindCheckView owner;

    CancelClickListener(UnbindCheckView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("CAcctUBCView, cancel click");
        owner.getHost().requestClose(owner);

        if (owner.cancelListener != null) {
            owner.cancelListener.onClick(v);
        }
    }
}
