/*
 * Sends the chat message from the keyboard's action button or from the Enter key, and logs every
 * editor action it receives.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

class ChatBarEditorActionListener implements TextView.OnEditorActionListener {
    final ChatBar bar;

    ChatBarEditorActionListener(ChatBar bar) {
        this.bar = bar;
    }

    // Sends on IME action 4 (send) or the Enter key (66)
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SwitchLog.log("actionID =" + actionId + " ; event code" + (event != null?Integer.valueOf(event.getKeyCode()):"null"));
        // The event is null for plain IME actions, hence the null check. Returning true marks the
        // action as handled, so the IME skips its own default.
        if(actionId == 4 || event != null && event.getKeyCode() == 66) {
            this.bar.sendMessage();
            return true;
        } else {
            return false;
        }
    }
}
