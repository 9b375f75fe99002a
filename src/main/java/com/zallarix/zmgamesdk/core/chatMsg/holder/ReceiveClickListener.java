/*
 * Turns a tap on a received audio row into onReceivedAudioClick with the holder's current message;
 * taps do nothing while the holder has no listener.
 */
package com.zallarix.zmgamesdk.core.chatMsg.holder;

import android.view.View;

class ReceiveClickListener implements View.OnClickListener {
    final AudioReceiveViewHolder holder;
    ReceiveClickListener(AudioReceiveViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            ChatItemAction action = new ChatItemAction();
            action.setMsg(holder.msg);
            holder.listener.onReceivedAudioClick(action);
        }
    }
}
