/*
 * Sends the typed message on tap, then tells the chat panel to hide whether or not anything was
 * sent.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    FloatChatBar owner;

    SendClickListener(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public void onClick(View view) {
        this.owner.sendMessage();
        this.owner.controller.onHide();
    }
}
