/*
 * Sends the typed message when the keyboard's Send action fires or an Enter key event arrives,
 * hiding the keyboard first.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

class EditorActionListener implements TextView.OnEditorActionListener {
    FloatChatBar owner;

    EditorActionListener(FloatChatBar chatBar) {
        this.owner = chatBar;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        SwitchLog.log("actionID =" + actionId+" ; event code"+(event == null?" null": event.getKeyCode()));
        // The event is null for plain editor actions, so it is checked before its key code is
        // read.
        if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            this.owner.hideKeyboard(this.owner.editText);
            this.owner.sendMessage();
        }

        // Returning false lets the editor run its default handling as well.
        return false;
    }
}
