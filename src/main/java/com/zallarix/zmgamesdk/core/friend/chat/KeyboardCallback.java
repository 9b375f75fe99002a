/*
 * Callback that receives keyboard visibility changes, together with the screen height the keyboard
 * covers.
 */
package com.zallarix.zmgamesdk.core.friend.chat;

interface KeyboardCallback {

    void onKeyboardChanged(boolean keyboardVisible, int availableHeight);
}
