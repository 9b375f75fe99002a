package com.selrarix.gameframework;

import com.selrarix.base.INativeCallback;

/**
 * The engine's side of the text input widget. The engine reads the typed text through
 * GameActivity.getKeyboardInput and is told of the done action through
 * Native.confirmVirtualKeyboardInput.
 */
public class TextInputNative {
    private final INativeCallback m_callback;
    private boolean m_keyboardClosed = true;

    public TextInputNative(INativeCallback callback) {
        m_callback = callback;
    }

    public void onKeyboardClosed() {
        m_keyboardClosed = true;
    }
}
