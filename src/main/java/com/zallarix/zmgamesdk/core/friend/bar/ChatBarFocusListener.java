/*
 * Every touch on the text field switches the bar to keyboard mode. Returning false lets the field
 * still handle the touch and its click.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.view.MotionEvent;
import android.view.View;

class ChatBarFocusListener implements View.OnTouchListener {
    final ChatBar bar;

    ChatBarFocusListener(ChatBar bar) {
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.bar.setMode(2);
        return false;
    }
}
