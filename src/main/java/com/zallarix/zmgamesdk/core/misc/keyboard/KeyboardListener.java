package com.zallarix.zmgamesdk.core.misc.keyboard;

/** Told by SoftKeyboardMonitor when the soft keyboard's height changes (0: hidden). */
public interface KeyboardListener {
    void onKeyboardHeightChanged(int keyboardHeight, int orientation);
}
