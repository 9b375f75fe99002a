/*
 * Reacts to keyboard changes: a new nonzero height seen while the keyboard is visible is saved to
 * preferences and passed to the chat bar. The bar is then told whether the keyboard is shown.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;

class KeyboardStateHandler implements KeyboardCallback {

    final ChatPanel panel;

    KeyboardStateHandler(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int availableHeight) {
        int originalHeight = panel.prefs.getInt("key_board_height");
        // Example: stored 700 and reported 800 while visible, so 800 is saved and pushed; a report
        // of 700 or 0 writes nothing.
        if (visible && availableHeight != originalHeight && availableHeight != 0) {
            panel.prefs.putInt("key_board_height", availableHeight);
            SwitchLog.log("put height =" + availableHeight);
            panel.emojiHelper.setKeyboardHeight(availableHeight);
        }
        // 0 表示键盘关闭
        if (!visible || availableHeight == 0) {
            SwitchLog.log("set mode emo");
            panel.emojiHelper.setKeyboardShown(false);
        } else {
            SwitchLog.log("set mode chat");
            // Counts as shown only when the visible flag is set and the height is nonzero.
            panel.emojiHelper.setKeyboardShown(true);
        }
    }
}
