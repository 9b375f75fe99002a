/*
 * Closes the emoji bar through the chat bar when a touch lands outside the window, and consumes
 * that event. Every other touch is left unhandled.
 */
package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import android.view.MotionEvent;
import android.view.View;

class EmoWindowTouchListener implements View.OnTouchListener {
    final EmoWindow owner;

    EmoWindowTouchListener(EmoWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.chatBar.closeEmotion();
            ret = true;
        }

        return ret;
    }
}
