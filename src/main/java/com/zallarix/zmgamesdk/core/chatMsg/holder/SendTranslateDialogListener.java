/*
 * From the dialog's translate button, requests a translation of a sent audio message and shows the
 * placeholder with a progress view.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.content.DialogInterface;
import android.view.View;

import com.zallarix.zmgamesdk.R;

class SendTranslateDialogListener implements DialogInterface.OnClickListener {
    final SendLongClickListener owner;
    SendTranslateDialogListener(SendLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.holder.listener != null) {
            ChatItemAction action = new ChatItemAction();
            action.setMsg(owner.holder.msg);
            owner.holder.listener.onTranslateRequest(action);
            // The placeholder shows only when a listener took the request; with no listener, the
            // button does nothing.
            owner.holder.contentView.setText(R.string.translating);
            owner.holder.progressView.setVisibility(View.VISIBLE);
        }
    }
}
