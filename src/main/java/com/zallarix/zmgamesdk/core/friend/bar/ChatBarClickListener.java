/*
 * Routes clicks from the chat bar's views. Tapping the text field hides the emotion panel, the
 * face button toggles between mode 2 and mode 3, and the send button sends; clicks on the record
 * button do nothing here.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.view.View;

import com.zallarix.zmgamesdk.R;

class ChatBarClickListener implements View.OnClickListener {
    final ChatBar bar;

    ChatBarClickListener(ChatBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        if(v == this.bar.editText) {
            this.bar.emotionPanel.hide();
            this.bar.faceButton.setImageResource(R.drawable.new_face);
        } else if(v == this.bar.faceButton) {
            if(this.bar.mode == 2) {
                this.bar.setMode(3);
            } else if(this.bar.mode == 3) {
                this.bar.setMode(2);
            }
        } else if(v != this.bar.recordButton && v == this.bar.sendButton) {
            this.bar.sendMessage();
        }

    }
}
