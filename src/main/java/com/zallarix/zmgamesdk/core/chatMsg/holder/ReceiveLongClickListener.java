/*
 * On a long press of a received audio row, opens a cancelable dialog with copy and translate
 * buttons.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.app.AlertDialog;
import android.view.View;

import com.zallarix.zmgamesdk.R;

class ReceiveLongClickListener implements View.OnLongClickListener {
    final AudioReceiveViewHolder holder;
    ReceiveLongClickListener(AudioReceiveViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(holder.itemView.getContext()).setTitle("录音操作").setCancelable(true).setPositiveButton(R.string.copy, new CopyDialogListener(this)).setNegativeButton(R.string.translate, new TranslateDialogListener(this)).show();
        // Returning false leaves the long press unconsumed, so the view's own handling may also
        // run.
        return false;
    }
}
