/*
 * Switches the chat bar to keyboard mode on any touch of the input, and returns false so the field
 * still handles the touch for focus and cursor placement.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    FloatChatBar owner;

    EditTouchListener(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public boolean onTouch(View view, MotionEvent event) {
        this.owner.setMode(2);
        return false;
    }
}
