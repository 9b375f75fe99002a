package com.renletra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout that tells when the soft keyboard comes up or goes away, judged from its own height
 * changes.
 */
public class CCResizeLayout extends RelativeLayout {
    /**
     * A shrink of more than this many pixels counts as the keyboard coming up.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 100;

    private OnStateChangeListener callBack = null;
    private boolean keyboardShown = false;

    public CCResizeLayout(Context context) {
        super(context);
    }

    public CCResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCResizeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The listener gets (keyboard shown, keyboard height).
     */
    public void setCCResizeLayoutCallBack(OnStateChangeListener listener) {
        callBack = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        int change = oldh - h;
        if (change > KEYBOARD_MIN_HEIGHT) {
            keyboardShown = true;
        } else if (-change > KEYBOARD_MIN_HEIGHT) {
            keyboardShown = false;
        } else {
            return;
        }
        if (callBack != null) {
            callBack.onStateChanged(keyboardShown, Math.abs(change));
        }
    }
}
