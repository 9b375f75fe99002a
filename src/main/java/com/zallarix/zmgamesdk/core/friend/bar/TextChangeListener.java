/*
 * Callbacks from CCEditText: one fires on every raw text change, the other after EmojiTextWatcher
 * accepts an edit.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

public interface TextChangeListener {
    void onTextChanged();

    void onTextProcessed();
}
