/*
 * An EditText that keeps a list of TextChangeListener callbacks and attaches two text watchers.
 * One watcher tracks whether non-blank text is present and tells the listeners of every change.
 * The other enforces the length and emoji limits and then calls onTextProcessed on the same
 * listeners.
 */
package com.zallarix.zmgamesdk.core.friend.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public class CCEditText extends EditText {
    /**
     * These limits are static, so every instance shares them, and each new instance resets them to
     * 5 and 50 in init.
     */
    public static int maxFaceCount = 5;
    public static int maxTextLength = 50;
    Context context = null;
    boolean hasText = false;
    List<TextChangeListener> listeners = null;

    public CCEditText(Context context) {
        super(context);
        this.init(context);
    }

    public CCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public CCEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public void addListener(TextChangeListener listener) {
        this.listeners.add(listener);
    }

    private void init(Context context) {
        // The list is created before the watchers are attached because both watchers iterate it
        // when the text changes.
        this.listeners = new LinkedList();
        this.addTextChangedListener(new TextChangeWatcher(this));
        this.context = context;
        maxFaceCount = 5;
        maxTextLength = 50;
        this.addTextChangedListener(new EmojiTextWatcher(this));
    }

    public void clearText() {
        this.setText("");
    }

    public boolean hasText() {
        return this.hasText;
    }
}
