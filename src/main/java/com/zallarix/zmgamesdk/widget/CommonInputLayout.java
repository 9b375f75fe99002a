/*
 * Wraps one single-line EditText that fills a horizontal row, and exposes its text, password
 * masking, editing lock and keyboard hiding. Each method acts on that one EditText.
 */
package com.zallarix.zmgamesdk.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One-line input field of the account pages (account, password, verify code). The text can be
 * shown or masked (setTextReadable) and locked against editing (setTextWritable).
 */
public class CommonInputLayout extends LinearLayout {

    private final EditText editText;

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Width 0 with weight 1 lets the field take all of the row's free width.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text. A null text skips this, since it has no length to
        // move to.
        if (text != null) {
            editText.setSelection(text.length());
        }
    }

    /**
     * false masks the text like a password, true shows it.
     */
    public void setTextReadable(boolean readable) {
        // The cursor end is saved before the input type changes and put back afterwards, clamped
        // to the text length. A negative value means there is no selection, and nothing is
        // restored.
        int selection = editText.getSelectionEnd();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (readable
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
    }

    public void setTextWritable(boolean writable) {
        // Focus is turned off along with enabled, so a locked field can't take focus or the
        // keyboard by touch.
        editText.setEnabled(writable);
        editText.setFocusable(writable);
        editText.setFocusableInTouchMode(writable);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }
}
