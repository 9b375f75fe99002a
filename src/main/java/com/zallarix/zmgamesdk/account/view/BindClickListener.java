/*
 * Handles the bind-account link in UnbindCheckView's hint: it asks the host to close that view
 * first, then runs the caller's bind listener if one was supplied.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class BindClickListener implements View.OnClickListener {
    final UnbindCheckView owner;

    BindClickListener(UnbindCheckView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("CAcctUBCView, bind click");
        owner.getHost().requestClose(owner);

        if (owner.bindListener != null) {
            owner.bindListener.onClick(v);
        }
    }
}
