package com.renletra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zallarix.zmgamesdk.R;
import com.renletra.widget.bar.InputFootBar;

/**
 * Edit field of the input bar. It tracks whether it holds any non-blank text and keeps the bar's
 * send button in step with that.
 */
public class CCEditText extends EditText {

    /**
     * Told on every text change.
     */
    public interface ContentListener {
        void onContentChanged();
    }

    boolean hasContent = false;
    ContentListener contentListener;
    private InputFootBar footBar = null;

    public CCEditText(Context context) {
        super(context);
        init();
    }

    public CCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        contentListener = new ContentListener() {
            @Override
            public void onContentChanged() {
                if (footBar != null) {
                    footBar.refreshSendButton();
                }
            }
        };
        addTextChangedListener(new CCEditTextWatcher(this));
    }

    public void setChatFootBar(InputFootBar bar) {
        footBar = bar;
        bar.refreshSendButton();
    }

    public boolean hasContent() {
        return hasContent;
    }

    public void clearInput() {
        setText("");
    }

    /**
     * Sends the text as the bar's send button does. Unless forced, blank text is not sent.
     */
    public void submit(boolean force) {
        if (!force && !hasContent) {
            return;
        }
        View send = getRootView().findViewById(R.id.send);
        if (send != null) {
            send.performClick();
        }
    }

    /**
     * Deletes the character (or emoticon) before the cursor, as the delete key does.
     */
    public void deleteBackward() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
