/*
 * Runs the given cancel listener if there is one, then drops DialogManager.updateDialog; it does
 * not dismiss the dialog itself.
 */
package com.zallarix.zmgamesdk.announce;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final DialogManager manager;
    final View.OnClickListener listener;

    UpdateCancelListener(DialogManager manager, View.OnClickListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        manager.updateDialog = null;
    }
}
