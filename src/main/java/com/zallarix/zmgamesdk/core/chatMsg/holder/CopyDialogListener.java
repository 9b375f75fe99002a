/*
 * Handles the copy button of the received-audio long-press dialog by copying the message's
 * translation to the clipboard.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.content.DialogInterface;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;
import com.zallarix.zmgamesdk.core.chatMsg.content.ChatContent;
import com.zallarix.zmgamesdk.core.misc.ClipboardUtils;
import com.zallarix.zmgamesdk.core.misc.ToastUtil;

class CopyDialogListener implements DialogInterface.OnClickListener {
    final ReceiveLongClickListener owner;
    CopyDialogListener(ReceiveLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The holder's message is read at click time, so the copy comes from whatever message the
        // row holds by then.
        ChatContent cc = owner.holder.msg.getParsedData().getContent();
        if (cc instanceof AudioChatContent) {
            AudioChatContent audioChatContent = (AudioChatContent) cc;
            String transLation = audioChatContent.getTranslation();
            // A null translation copies nothing and shows no toast; an empty one is still copied.
            if (transLation != null) {
                ClipboardUtils.copy(owner.holder.itemView.getContext(), transLation);
                ToastUtil.show(R.string.copy_success);
            }
        }
    }
}
