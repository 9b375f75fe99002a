/*
 * Keeps the hasText flag of CCEditText current and forwards every text change to that edit text's
 * listeners.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Iterator;

class TextChangeWatcher implements TextWatcher {
    final CCEditText editText;

    TextChangeWatcher(CCEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed first, so " " counts as no text; null also counts as none.
        if(s != null && s.toString().trim().length() > 0) {
            this.editText.hasText = true;
        } else {
            this.editText.hasText = false;
        }

        // This runs during onTextChanged, before EmojiTextWatcher's afterTextChanged has checked
        // or rewritten the edit.
        Iterator iterator = this.editText.listeners.iterator();

        while(iterator.hasNext()) {
            TextChangeListener listener = (TextChangeListener)iterator.next();
            listener.onTextChanged();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
