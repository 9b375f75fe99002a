package com.zallarix.zmgamesdk.core.friend.bar.emotion;

import com.zallarix.zmgamesdk.core.friend.bar.CCEditText;

/**
 * An input bar the emotion panel writes into.
 */
public interface ChatInput {

    CCEditText getEditText();

    /**
     * Deletes the character, or the whole emoji code, before the cursor.
     */
    void deleteLastChar();
}
