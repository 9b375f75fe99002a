/*
 * Edit field that the engine's soft keyboard types into. setFilters rebuilds the input filters and
 * input type from the engine's limits. A Back key release seen before the input method reaches the
 * TextInputNative as a closed keyboard.
 */
package com.selrarix.gameframework;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit field behind the engine's soft keyboard.
 */
public class TextInputWidget extends EditText {
    private final TextInputNative m_textInputNative;

    public TextInputWidget(Context context, TextInputNative textInputNative) {
        super(context);
        m_textInputNative = textInputNative;
    }

    /**
     * Limits the text to maxChars characters (none when 0 or less) taken from allowedChars (any when
     * empty), and turns auto-correction on or off.
     */
    public void setFilters(int maxChars, final String allowedChars, boolean autoCorrect) {
        // Filters run in list order, so the length limit counts only characters the allowed-set
        // filter kept. With allowed "0123456789", max 3 and pasted "a12b34", the input becomes
        // "1234", then "123".
        List<InputFilter> filters = new ArrayList<InputFilter>();
        if (allowedChars != null && !allowedChars.isEmpty()) {
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        if (allowedChars.indexOf(source.charAt(i)) >= 0) {
                            kept.append(source.charAt(i));
                        }
                    }
                    // Returning null keeps the source as typed, while a shorter result replaces
                    // it: "a1" with digits allowed becomes "1".
                    return kept.length() == end - start ? null : kept;
                }
            });
        }
        if (maxChars > 0) {
            filters.add(new InputFilter.LengthFilter(maxChars));
        }
        // Replaces every earlier filter, so a call with 0 and an empty set clears all limits.
        setFilters(filters.toArray(new InputFilter[0]));
        setInputType(InputType.TYPE_CLASS_TEXT
                | (autoCorrect ? InputType.TYPE_TEXT_FLAG_AUTO_CORRECT : InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS));
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back closes the soft keyboard before the activity sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Only the release is reported, so one press gives one notice; the event itself still
            // reaches the superclass.
            m_textInputNative.onKeyboardClosed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
