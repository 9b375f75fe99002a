/*
 * Empties the chat bar's input on tap and hides the clear button straight away.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    FloatChatBar owner;

    ClearClickListener(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public void onClick(View view) {
        this.owner.editText.setText("");
        this.owner.clearButton.setVisibility(View.GONE);
    }
}
