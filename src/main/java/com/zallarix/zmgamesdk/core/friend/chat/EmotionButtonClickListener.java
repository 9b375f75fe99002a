/*
 * Toggles the face button. In keyboard mode it only hides the keyboard and leaves the switch to
 * the emotion panel to setKeyboardShown(false); in emotion mode it returns to keyboard mode.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.View;

class EmotionButtonClickListener implements View.OnClickListener {
    FloatChatBar owner;

    EmotionButtonClickListener(FloatChatBar aOwner) {
        this.owner = aOwner;
    }

    public void onClick(View view) {
        if(this.owner.mode == 2) {
            this.owner.hideKeyboard(this.owner.editText);
        } else if(this.owner.mode == 3) {
            this.owner.setMode(2);
        }

    }
}
