package com.zallarix.zmgamesdk.core.misc;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** View helpers. */
public class ViewUtils {

    /**
     * Walks root and every view below it. A view the listener's onLongClick keeps (returns true
     * for) is left alone, with what it holds; a touch on any other view goes to onClick first
     * and then on to the view as usual.
     */
    public static void bindTouchListener(View root, final ViewListener listener) {
        if (root == null || listener == null || listener.onLongClick(root)) {
            return;
        }
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onClick(v);
                }
                return false;
            }
        });
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindTouchListener(group.getChildAt(i), listener);
            }
        }
    }
}
