/*
 * Posted by AudioReceiveViewHolder.bind; it writes the failure string into the content and the row
 * and hides the progress view.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.chatMsg.content.AudioChatContent;

class TranslateTimeoutTask implements Runnable {
    final AudioReceiveViewHolder holder;
    final AudioChatContent content;

    TranslateTimeoutTask(AudioReceiveViewHolder holder, AudioChatContent content) {
        this.holder = holder;
        this.content = content;
    }

    /**
     * The holder and content are the ones captured at bind time, so a row rebound since then still
     * receives this text.
     */
    public void run() {
        String msg = this.holder.itemView.getResources().getString(R.string.auto_translate_fail);
        this.content.setText(msg);
        this.holder.contentView.setText(msg);
        this.holder.progressView.setVisibility(View.GONE);
    }
}
