/*
 * On a long press of a sent audio row, opens a cancelable dialog whose buttons copy the
 * translation or request a new one.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.app.AlertDialog;
import android.view.View;

import com.zallarix.zmgamesdk.R;

class SendLongClickListener implements View.OnLongClickListener {
    final AudioSendViewHolder holder;
    SendLongClickListener(AudioSendViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(holder.itemView.getContext()).setTitle("录音操作").setCancelable(true).setPositiveButton(R.string.copy, new SendCopyDialogListener(this)).setNegativeButton(R.string.translate, new SendTranslateDialogListener(this)).show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
