/*
 * Closes the rename check view, then forwards the click to the view's optional cancel listener.
 */
package com.zallarix.zmgamesdk.account.view;

import android.view.View;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RenameCancelListener implements View.OnClickListener {

    final RenameCheckView view;

    RenameCancelListener(RenameCheckView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        Logger.info("renameCView, cancel click");
        view.getHost().close();
        // The extra listener is optional; when set it gets the same clicked view after the host is
        // closed.
        if (view.cancelListener != null) {
            view.cancelListener.onClick(clickedView);
        }
    }
}
